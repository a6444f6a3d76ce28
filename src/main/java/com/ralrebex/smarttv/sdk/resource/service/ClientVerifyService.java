/*
 * Asks the admin host to verify this client with one GET that carries only Action=clientVerify.
 * verifyClient prints and returns the response body, or returns null when the request throws.
 */
package com.ralrebex.smarttv.sdk.resource.service;

import android.content.Context;

import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.net.HttpClient;
import com.ralrebex.smarttv.sdk.resource.net.Parameter;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import java.util.ArrayList;
import java.util.List;

public class ClientVerifyService {
    private ClientVerifyService() {

    }

    private static ClientVerifyService instance = null;

    /**
     * Lazily creates the single instance under the class lock.
     */
    public static synchronized ClientVerifyService getInstance() {
        if (null == instance) {
            instance = new ClientVerifyService();
        }
        return instance;
    }

    public String verifyClient(Context context) {
        List<Parameter> request = new ArrayList<Parameter>();
        Parameter param = new Parameter();
        param.setName("Action");
        param.setValue("clientVerify");
        request.add(param);

        String paramsString = URLHelper.getParamsString(request, true);
        HttpClient httpClient = new HttpClient();
        String ret = null;
        try {
            // Any exception is printed and swallowed here, so callers see null rather than an
            // error.
            ret = httpClient.httpGet(URLHelper.HOST_ADMIN, paramsString);
            Console.print("ret " + ret);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

}
