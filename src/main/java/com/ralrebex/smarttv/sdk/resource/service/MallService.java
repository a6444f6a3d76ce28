/*
 * Talks to the mall endpoint at HOST_MALL to list goods, exchange one and list the exchange log.
 * Every request sends Action=mall plus a cmd naming the operation, built through addParam, and is
 * one GET whose body is returned unchanged. Errors from the request are not caught. The class
 * holds no state besides its lazily created instance.
 */
package com.ralrebex.smarttv.sdk.resource.service;

import com.ralrebex.smarttv.sdk.resource.net.HttpClient;
import com.ralrebex.smarttv.sdk.resource.net.Parameter;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import java.util.ArrayList;
import java.util.List;

public class MallService {
    private static MallService instance = null;
    
    private MallService(){
        
    }
    
    public static synchronized MallService getInstance() {
        if (null == instance) {
            instance = new MallService();
        }
        return instance;
    }
    
    public String getGoodsList() throws Exception{
        ArrayList<Parameter> params = new ArrayList<Parameter>();
        
        addParam(params, "Action", "mall");
        addParam(params, "cmd", "goods_list");
        
        String paramsString = URLHelper.getParamsString(params, true);
        HttpClient httpClient = new HttpClient();
        String ret = httpClient.httpGet(URLHelper.HOST_MALL, paramsString);
        
        return ret;
    }
    
    /**
     * Sends cmd=exchange with the ids under exchange_area_id and exchange_goods_id; neither is
     * checked, so null or empty ids reach getParamsString unchanged.
     */
    public String exchangeGoods(String areaId, String goodsId) throws Exception{
        ArrayList<Parameter> params = new ArrayList<Parameter>();
        
        addParam(params, "Action", "mall");
        addParam(params, "cmd", "exchange");
        addParam(params, "exchange_area_id", areaId);
        addParam(params, "exchange_goods_id", goodsId);
        
        String paramsString = URLHelper.getParamsString(params, true);
        HttpClient httpClient = new HttpClient();
        String ret = httpClient.httpGet(URLHelper.HOST_MALL, paramsString);
        
        return ret;
    }
    
    /**
     * Same request as getGoodsList with cmd=log_list in place of goods_list.
     */
    public String getLogList() throws Exception{
        ArrayList<Parameter> params = new ArrayList<Parameter>();
        addParam(params, "Action", "mall");
        addParam(params, "cmd", "log_list");
        String paramsString = URLHelper.getParamsString(params, true);
        HttpClient httpClient = new HttpClient();
        String ret = httpClient.httpGet(URLHelper.HOST_MALL, paramsString);
        
        return ret;
    }
    
    /**
     * Appends one name and value pair; the insertion order is the order handed to getParamsString.
     */
    private void addParam(List<Parameter> params, String name, String value){
        Parameter p = new Parameter();
        p.setName(name);
        p.setValue(value);
        params.add(p);
    }
    
}
