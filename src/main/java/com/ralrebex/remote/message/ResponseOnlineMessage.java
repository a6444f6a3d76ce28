/*
 * Reply under command 1000 and service id 100, the same pair UpdateClientInfoMessage sets. It
 * carries an isEncrypt text flag.
 */
package com.ralrebex.remote.message;

import com.google.gson.annotations.Expose;

public class ResponseOnlineMessage extends ResponsedMessage {

    private static final long serialVersionUID = 5970126981799423191L;
    
    @Expose
    private String isEncrypt;
    

    public ResponseOnlineMessage() {
        super(1000);
        setServiceId((short) 100);
    }

    public String getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(String isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    /**
     * Only "1" or "true" in any letter case count as true; null, "0" or "yes" give false.
     */
    public boolean isEncrypt() {
        if (isEncrypt != null && (isEncrypt.equals("1") || isEncrypt.equalsIgnoreCase("true"))) {
            return true;
        }
        return false;
    }
    
    
}
