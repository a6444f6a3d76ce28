/*
 * Sends Action=currentEPG with a tv_id to HOST_CURRENT_COLUMN in one GET and returns the body. The
 * response is logged through Console before it is returned.
 */
package com.ralrebex.smarttv.sdk.resource.service;

import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.net.HttpClient;
import com.ralrebex.smarttv.sdk.resource.net.Parameter;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import java.util.ArrayList;
import java.util.List;

public class CurrentColumnService {
    private static CurrentColumnService instance = null;

    private CurrentColumnService() {

    }

    public static synchronized CurrentColumnService getInstance() {
        if (null == instance) {
            instance = new CurrentColumnService();
        }
        return instance;
    }

    /**
     * tvId is added unchecked, even when null, and exceptions from the request reach the caller.
     */
    public String getCurrentColumnId(String tvId) throws Exception {
        List<Parameter> request = new ArrayList<Parameter>();

        Parameter param = new Parameter();
        param.setName("Action");
        param.setValue("currentEPG");
        request.add(param);

        param = new Parameter();
        param.setName("tv_id");
        param.setValue(tvId);
        request.add(param);
        
        String paramsString = URLHelper.getParamsString(request, true);
        HttpClient httpClient = new HttpClient();
        String ret = httpClient.httpGet(URLHelper.HOST_CURRENT_COLUMN, paramsString);
        Console.d("CurrentColumnIdService", ret);

        return ret;
    }
}
