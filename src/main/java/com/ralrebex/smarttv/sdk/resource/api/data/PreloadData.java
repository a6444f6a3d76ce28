/*
 * Describes one preload zip package (template id, file name and download address) parsed from a
 * JSON object. json2PreloadData turns each absent key into an empty string, so none of the three
 * fields is null on a returned object.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预加载的zip包对象
 */
public class PreloadData extends BaseObject {
    
    private static final long serialVersionUID = -7674314281033326405L;

    public String templet_id; // templetID
    
    public String file_name;

    public String zip_url; // 预加载的zip包地址
    
    /**
     * Json转换Preload对象
     * 
     * @param json
     *            JSON对象
     * @return Preload对象
     * @throws JSONException
     *             JSON异常
     */
    public static PreloadData json2PreloadData(JSONObject json) throws JSONException {

        if (json == null) {
            return null;
        }

        PreloadData data = new PreloadData();

        // has() guards getString, so only a present key is read; for example {"zip_url":"a.zip"}
        // yields templet_id "", file_name "" and zip_url "a.zip".
        if (json.has("templet_id")) {
            data.templet_id = json.getString("templet_id");
        } else {
            data.templet_id = "";
        }

        if (json.has("file_name")) {
            data.file_name = json.getString("file_name");
        } else {
            data.file_name = "";
        }

        if (json.has("zip_url")) {
            data.zip_url = json.getString("zip_url");
        } else {
            data.zip_url = "";
        }

        return data;
    }
}
