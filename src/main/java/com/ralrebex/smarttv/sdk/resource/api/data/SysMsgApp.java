/*
 * Carries an app message's apk and image addresses, read by json2SysMsgApp from apk_url and
 * img_url.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONObject;

public class SysMsgApp extends BaseObject {

    private static final long serialVersionUID = 1845728369695596831L;

    public String mApkUrl;

    public String mImgUrl;

    /**
     * Json转换SysMsgApp对象
     * 
     * @param json
     *            JSON对象
     * @return SysMsgApp对象
     */

    public static SysMsgApp json2SysMsgApp(JSONObject json) {
        if (json == null) {
            return null;
        }

        SysMsgApp msgApp = new SysMsgApp();
        // Both fields become empty strings when absent, so a returned object never has them null.
        msgApp.mApkUrl = json.optString("apk_url", "");

        msgApp.mImgUrl = json.optString("img_url", "");

        return msgApp;
    }

}
