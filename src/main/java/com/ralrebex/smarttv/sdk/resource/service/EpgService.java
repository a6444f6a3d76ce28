/*
 * Requests SEPG data from HOST_EPG for a given time, narrowed by channel and column type when
 * those are given. getEpg adds only the filters that are set, makes one GET and returns the body,
 * letting any exception from the request reach the caller.
 */
package com.ralrebex.smarttv.sdk.resource.service;

import com.ralrebex.smarttv.sdk.resource.net.HttpClient;
import com.ralrebex.smarttv.sdk.resource.net.Parameter;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import java.util.ArrayList;
import java.util.List;

public class EpgService {
	private static EpgService instance = null;

	private EpgService() {

	}

	public static synchronized EpgService getInstance() {
		if (null == instance) {
			instance = new EpgService();
		}
		return instance;
	}

	public String getEpg(String time, String tvId, String columnTypeId) throws Exception {
        List<Parameter> request = new ArrayList<Parameter>();
        Parameter param = new Parameter();
        param.setName("Action");
        param.setValue("SEPG");
        request.add(param);

        param = new Parameter();
        param.setName("time");
        param.setValue(time);
        request.add(param);

        // tvId is left out when null or empty, so the request then carries no channel filter.
        if(tvId != null && !"".equals(tvId)){
        	param = new Parameter();
        	param.setName("tv_id");
        	param.setValue(tvId);
        	request.add(param);
        }
        
        // columnTypeId is also left out when it is 0, so 0 behaves like no filter: 0 sends no
        // column_type_id, while 3 sends column_type_id=3.
        if (columnTypeId != null && !"".equals(columnTypeId) && !"0".equals(columnTypeId)){
            param = new Parameter();
            param.setName("column_type_id");
            param.setValue(columnTypeId);
            request.add(param);
        }

        String paramsString = URLHelper.getParamsString(request, true);
        HttpClient httpClient = new HttpClient();
        String ret = httpClient.httpGet(URLHelper.HOST_EPG, paramsString);
        return ret;
    }
}
