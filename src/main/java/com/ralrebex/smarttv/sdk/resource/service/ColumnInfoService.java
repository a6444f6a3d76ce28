/*
 * Fetches column information from HOST_ACTOR_STORY. The two public methods differ only in the
 * info_id they send, 5 or 6, and both delegate to requestColumnInfo, which adds Action, cmd,
 * info_id and tv_column_id in that order and returns the raw GET body. Errors from the request are
 * not caught and reach the caller.
 */
package com.ralrebex.smarttv.sdk.resource.service;

import com.ralrebex.smarttv.sdk.resource.net.HttpClient;
import com.ralrebex.smarttv.sdk.resource.net.Parameter;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import java.util.ArrayList;
import java.util.List;

public class ColumnInfoService {
    private static ColumnInfoService instance = null;

    private ColumnInfoService() {

    }

    public static synchronized ColumnInfoService getInstance() {
        if (null == instance) {
            instance = new ColumnInfoService();
        }
        return instance;
    }

    public String getColumnInfo(String columnId) throws Exception {
        return requestColumnInfo("5", columnId);
    }

    public String getColumnInfoByType(String columnId) throws Exception{
        return requestColumnInfo("6", columnId);
    }

    /**
     * columnId is added as given, null or empty included; no argument is checked.
     */
    private String requestColumnInfo(String infoId, String columnId) throws Exception{
        ArrayList<Parameter> request = new ArrayList<Parameter>();

        addParam(request, "Action", "tvColumnInfo");
        addParam(request, "cmd", "info_date");
        addParam(request, "info_id", infoId);
        addParam(request, "tv_column_id", columnId);

        String paramsString = URLHelper.getParamsString(request, true);
        HttpClient client = new HttpClient();
        String ret = client.httpGet(URLHelper.HOST_ACTOR_STORY, paramsString);
        return ret;
    }

    /**
     * Appends one name and value pair, keeping the order in which the request adds them.
     */
    private void addParam(List<Parameter> params, String name, String value) {
        Parameter p = new Parameter();
        p.setName(name);
        p.setValue(value);
        params.add(p);
    }

}
