/*
 * Fetches the "location" and "errlog" config values from ConfigService and passes them to the
 * listener as a key-to-value HashMap. Each failure calls retryOrFail, which increments retryCount,
 * sets delayMillis from DateUtil and calls run again. run then sleeps that long before trying
 * loadServer once more. After two retries, the third failure reports an error and resets the
 * count. retryCount and delayMillis are instance fields shared across these nested calls.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.exception.KyRsException;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.api.util.DateUtil;
import com.ralrebex.smarttv.sdk.resource.service.ConfigService;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetConfigRunnable extends AbsRunnable {

    IKyLoadResourceListener<HashMap<String, String>> listener;
    /**
     * Retries made so far in the current load. It is reset to 0 only when a failure is reported,
     * not after a success.
     */
    private int retryCount = 0;
    /**
     * Wait time before the next loadServer call. It is 0 on the first run and is set by
     * retryOrFail afterwards.
     */
    private long delayMillis;
    
    public GetConfigRunnable(IKyLoadResourceListener<HashMap<String, String>> listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try{
            if (delayMillis > 0) {
                // An interrupt during the wait counts as another failed attempt, with code 0.
                Thread.sleep(delayMillis);
            }
            loadServer();
        } catch (InterruptedException e) {
            Console.d("GetConfigRunnable", "get config param, sleep Exception = " + e);
            retryOrFail(0, "获取配置参数失败，请稍后再试，谢谢！");
        }
        return;       
    }

    @Override
    public void loadLocal() {
    }

    @Override
    public void loadServer() {
        ConfigService oService = ConfigService.getInstance();
        String[] keys = new String[] {"location", "errlog"};
        String data = null;
        try{
            data = oService.getConfig(keys);
            Console.d("resourceSDK", data);
        } catch (Exception e){
            Console.printStackTrace(e);
            retryOrFail(KyRsException.ERR_CODE_NET, "网络无连接");
            return;
        }
        
        if (data == null){
            retryOrFail(KyRsException.ERR_CODE_NET, "网络无连接");
            return;
        }
        try {
            JSONObject jo = new JSONObject(data);
            jo = jo.getJSONObject("Response");
            if (jo != null) {
                String code = jo.getString("result-code");
                if ("0".equals(code)) {
                    // A success code still needs a non-empty "list" array; otherwise the run is
                    // treated as a failure and retried.
                    if (jo.has("list")) {
                        JSONArray list = jo.getJSONArray("list");
                        if (list != null && list.length() > 0) {
                            HashMap<String, String> params = new HashMap<String, String>();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject entry = list.getJSONObject(i);
                                // A missing key or value defaults to "". Entries with an empty key
                                // are skipped, and a later duplicate key overwrites an earlier one
                                // in the map.
                                String cKey = entry.optString("key", "");
                                String cValue = entry.optString("value", "");
                                if (cKey.length() > 0) {
                                    Console.d("GetConfigRunnable", "获取配置参数 "+cKey+": "+cValue);
                                    params.put(cKey, cValue);
                                }
                            }
                            // The map is sent even if every entry was skipped and it is empty.
                            sendLoadSucc(listener, params);
                        } else {
                            retryOrFail(KyRsException.ERR_CODE_NET, "list size is 0. ");
                        }
                    } else {
                        retryOrFail(KyRsException.ERR_CODE_NET, "There isn't a list. ");
                    }
                } else {
                    // A code that is not a number keeps 0. For example, "abc" gives the message
                    // prefix "0: ", while "12" gives "12: ".
                    int iCode = 0;
                    try{
                        iCode = Integer.parseInt(code);
                    } catch (NumberFormatException e) {
                        Console.printStackTrace(e);
                    }
                    retryOrFail(KyRsException.ERR_CODE_NET, 
                            iCode + ": " + "网络无连接");
                }
            } else {
                retryOrFail(KyRsException.ERR_CODE_NET, "网络无连接");
            }
        } catch (JSONException e) {
            Console.printStackTrace(e);
            retryOrFail(KyRsException.ERR_CODE_NET, "网络无连接");
        }
    }
    
    @Override
    public HttpURLConnection getConnect() {
        return null;
    }

    @Override
    public void save() {
    }
    
    private void retryOrFail(int code, String msg) {
        // Trace: the first and second failures raise retryCount to 1 and 2 and run again; the
        // third failure sees 2, resets it to 0 and reports. That makes three attempts in total.
        if (retryCount >= 2){
            retryCount = 0;
            if (listener != null) {
                sendLoadFailure(listener, 
                        KyRsErrData.errData(code, msg));
            }
            return;
        }

        ++retryCount;
        // The delay is computed by DateUtil from the retry count and 2L.
        delayMillis = DateUtil.getDelayTimeByRetryCount(retryCount, 2L);
        // The retry is a nested call on the same thread, so the first run returns only after every
        // retry has ended.
        run();
    }

}
