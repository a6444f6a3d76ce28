/*
 * Carries a portrait string under command -10; the constructor sets no service id.
 */
package com.ralrebex.remote.message;

import com.google.gson.annotations.Expose;

/**
 * 设置配置
 *
 */
public class SettingsSyncMessage extends KyMessage {

    @Expose
    private String portrait;

    public SettingsSyncMessage() {
        setCmd(-10);
    }

    /**
     * The key text is the command alone, so the default message yields "-10".
     */
    @Override
    public String getServiceAndCmd() {
        StringBuilder sb = new StringBuilder();
        sb.append(cmd);
        return sb.toString();
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
