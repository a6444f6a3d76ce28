/*
 * Asks the activity API for a user's state in one activity, optionally narrowed by link, vote
 * option and act. getUserState builds the parameter list, makes a single GET to the URL from
 * getApiUrl and returns the body, or null when the request throws. The base URL is a static field
 * set through setBaseUrl, kept apart from the one in ActivityPreloadService.
 */
package com.ralrebex.smarttv.sdk.resource.service;

import com.ralrebex.smarttv.sdk.resource.net.HttpClient;
import com.ralrebex.smarttv.sdk.resource.net.Parameter;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import java.util.ArrayList;
import java.util.List;

public class ActivityService {
    private static ActivityService instance = null;

    private ActivityService() {

    }

    public static synchronized ActivityService getInstance() {
        if (null == instance) {
            instance = new ActivityService();
        }
        return instance;
    }

    private static String baseUrl;

    /**
     * Each optional argument is sent only when non-null and non-empty, under the server's name:
     * actionId as id and vote_option_id as option_id. Unlike getActivityZip there is one attempt
     * and no retry.
     */
    public String getUserState(String actionId, String linkId, String vote_option_id, String act) {
        List<Parameter> params = new ArrayList<Parameter>();
        Parameter p = new Parameter();
        p.setName("Action");
        p.setValue("smartActivity");
        params.add(p);

        p = new Parameter();
        p.setName("cmd");
        p.setValue("getUState");
        params.add(p);

        if (actionId != null && actionId.length() > 0) {
            p = new Parameter();
            p.setName("id");
            p.setValue(actionId);
            params.add(p);
        }

        if (linkId != null && linkId.length() > 0) {
            p = new Parameter();
            p.setName("link_id");
            p.setValue(linkId);
            params.add(p);
        }

        if (vote_option_id != null && vote_option_id.length() > 0) {
            p = new Parameter();
            p.setName("option_id");
            p.setValue(vote_option_id);
            params.add(p);
        }
        
        if (act != null && act.length() > 0) {
            p = new Parameter();
            p.setName("act");
            p.setValue(act);
            params.add(p);
        }

        String query = URLHelper.getParamsString(params, true);

        HttpClient client = new HttpClient();
        String ret = null;
        try {
            ret = client.httpGet(getApiUrl(), query);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Unset or empty baseUrl means URLHelper.HOST_ACTIVITY; otherwise exactly one slash joins it
     * to tv_api/api/activity/.
     */
    private String getApiUrl() {
        if (baseUrl == null || baseUrl.length() == 0) {
            return URLHelper.HOST_ACTIVITY;
        } else {
            if (baseUrl.charAt(baseUrl.length() - 1) == '/') {
                return baseUrl + "tv_api/api/activity/";
            } else {
                return baseUrl + "/tv_api/api/activity/";
            }
        }
    }
    
    public static void setBaseUrl(String baseUrl) {
        ActivityService.baseUrl = baseUrl;
    }

}
