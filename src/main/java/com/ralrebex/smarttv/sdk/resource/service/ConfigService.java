/*
 * Fetches configuration values for a set of keys from HOST_GET_CONFIG in one GET, joining every
 * key into a single keys parameter. The body is returned as is; null comes back for a null or
 * empty key array, with no request made, and when the request throws.
 */
package com.ralrebex.smarttv.sdk.resource.service;

import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.net.HttpClient;
import com.ralrebex.smarttv.sdk.resource.net.Parameter;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import java.util.ArrayList;
import java.util.List;

public class ConfigService {
    private static ConfigService instance = null;

    private ConfigService() {

    }

    public static synchronized ConfigService getInstance() {
        if (null == instance) {
            instance = new ConfigService();
        }
        return instance;
    }

    public String getConfig(String[] keys) {
        if (keys == null || keys.length == 0) {
            return null;
        }

        List<Parameter> params = new ArrayList<Parameter>();
        Parameter p = new Parameter();
        p.setName("Action");
        p.setValue("config");
        params.add(p);

        p = new Parameter();
        p.setName("cmd");
        p.setValue("get_config");
        params.add(p);

        // Keys are joined with a five-colon separator and none before the first, so {a, b, c}
        // becomes a:::::b:::::c.
        StringBuffer value = new StringBuffer();
        value.append(keys[0]);
        for (int i = 1; i < keys.length; i++) {
            value.append(":::::");
            value.append(keys[i]);
        }

        p = new Parameter();
        p.setName("keys");
        p.setValue(value.toString());
        params.add(p);

        // The query is built with false as the second argument, where the other services in this
        // package pass true.
        String query = URLHelper.getParamsString(params, false);

        HttpClient client = new HttpClient();
        String ret = null;
        try {
            ret = client.httpGet(URLHelper.HOST_GET_CONFIG, query);
        } catch (Exception e) {
            Console.printStackTrace(e);
        }

        return ret;
    }
}
