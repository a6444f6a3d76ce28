/*
 * Reports a switch into or out of the background under command -11, which the constructor sets; no
 * service id is set here.
 */
package com.ralrebex.remote.message;

public class BackgroundSwitchMessage extends KyMessage {
    private boolean isBackground;

    public BackgroundSwitchMessage(boolean isBackground) {
        setCmd(-11);
        this.isBackground = isBackground;
    }

    /**
     * The key text is the command alone, so a message with the default command yields "-11".
     */
    @Override
    public String getServiceAndCmd() {
        StringBuilder sb = new StringBuilder();
        sb.append(cmd);
        return sb.toString();
    }

    public boolean isBackground() {
        return isBackground;
    }

    public void setBackground(boolean isBackground) {
        this.isBackground = isBackground;
    }
}
