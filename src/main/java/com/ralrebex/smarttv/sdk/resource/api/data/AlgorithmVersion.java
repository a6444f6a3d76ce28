/*
 * Reads the "new_version" and "new_jar" strings from JSON. Either missing key becomes "", and only
 * a null object yields null; nothing here throws.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONObject;

public class AlgorithmVersion extends BaseObject {

    private static final long serialVersionUID = 2261650450293337550L;

    public String newVersion;
    public String newJar;

    public static AlgorithmVersion json2AlgorithmVersion(JSONObject jo) {
        if(jo == null) {
            return null;
        }

        AlgorithmVersion version = new AlgorithmVersion();
        version.newVersion = jo.optString("new_version", "");
        version.newJar = jo.optString("new_jar", "");

        return version;
    }
}
