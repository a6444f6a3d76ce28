/*
 * Cancels several favorites in one server request. The ids are joined into a comma-separated
 * string and sent through UserService.batchDeleteFavorites. The JSON reply is then checked for a
 * "result-code" of "0" under "Response". Success and failure go to the listener through the
 * AbsRunnable send methods. A null or empty id array, a null listener or a null reply ends the run
 * with a debug log and no callback.
 */
package com.ralrebex.smarttv.sdk.resource.loader;

import com.ralrebex.smarttv.sdk.resource.api.IKyDefaultListener;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.AbsRunnable;
import com.ralrebex.smarttv.sdk.resource.service.UserService;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchCancelFavoritesRunnable extends AbsRunnable {
    private IKyDefaultListener listener;
    /**
     * Ids to cancel; each element is appended as it is, with no trimming or escaping, before the
     * commas are added.
     */
    private String[] favoritesIds;
    
    public BatchCancelFavoritesRunnable(IKyDefaultListener listener,
         String[] favoritesIds) {
        this.listener = listener;
        this.favoritesIds = favoritesIds;
    }
    
    @Override
    public void run() {
        // Both input checks return before any network call, so these cases never reach the
        // listener.
        if (favoritesIds == null) {
            Console.d("BatchCancelFavoritesRunnable", "favoritesId = null.");
            return;
        }
        
        if (favoritesIds.length == 0) {
            Console.d("BatchCancelFavoritesRunnable", "favoritesId.length == 0.");
            return;
        }
        
        StringBuilder idsBuilder = new StringBuilder();
        // Example: {"a","b","c"} builds "a,b,c," here, and the trailing comma is cut below, giving
        // "a,b,c".
        for (int i = 0; i < favoritesIds.length; i++) {
            idsBuilder.append(favoritesIds[i]);
            idsBuilder.append(",");
        }
        // Drops the last comma. The empty-array check above guarantees at least one comma, so the
        // length here is at least 1 and never goes negative.
        idsBuilder.setLength(idsBuilder.length() - 1);
        String ids = idsBuilder.toString();
        Console.d("BatchCancelFavoritesRunnable", "ids = [" + ids + "]");
        
        UserService userService = UserService.getInstance();
        // The request is sent before the listener check, so the server deletion still happens when
        // nobody listens for the result.
        String response = userService.batchDeleteFavorites(ids);
        if (listener == null) {
            Console.d("BatchCancelFavoritesRunnable", "IKyListener = null.");
            return;
        }
        if (response == null) {
            Console.d("BatchCancelFavoritesRunnable", "handler = null.");
            return;
        }
        
        handleResponse(response);
    }

    /**
     * A null result code ends with no callback. A JSON error's message, or a code other than "0",
     * is passed to the listener as the error message, with error code 0.
     */
    private void handleResponse(String response) {
        try {
            // The reply must have the form {"Response": {"result-code": ...}}. A missing key or
            // bad JSON throws JSONException, which is handled in the catch.
            JSONObject oJsonObj = new JSONObject(response);
            oJsonObj = oJsonObj.getJSONObject("Response");
            if (oJsonObj == null) {
                Console.d("BatchCancelFavoritesRunnable", "response = null.");
                return;
            }
            
            Console.d("BatchCancelFavoritesRunnable", response);
            String returnCode = oJsonObj.getString("result-code");
            if (null == returnCode) {
                Console.d("BatchCancelFavoritesRunnable", "returnCode = null.");
            } else if (returnCode.equals("0")) {
                if (listener != null) {
                    sendLoadSucc(listener);
                }
            } else {
                KyRsErrData errData = new KyRsErrData();
                errData.setErrCode(0);
                errData.setErrMsg(returnCode);
                if (listener != null) {
                    sendLoadFailure(listener, errData);
                }
            }
        } catch (JSONException e) {
            Console.printStackTrace(e);
            // The listener is not checked again here because handleResponse is reached only after
            // run's listener null check.
            sendLoadFailure(listener, KyRsErrData.errData(0, e.getMessage()));
        }
    }
    
    /**
     * The loader hooks are empty and getConnect returns null, so run is the only method that does
     * work and no connection is kept.
     */
    @Override
    public void loadLocal() {
    }

    @Override
    public void loadServer() {
    }

    @Override
    public HttpURLConnection getConnect() {
        return null;
    }

    @Override
    public void save() {
    }
}
