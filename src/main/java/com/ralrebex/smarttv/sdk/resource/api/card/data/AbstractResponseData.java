/*
 * Holds the three envelope fields that Gson fills from a Card+Video response object; each concrete
 * response class extends it and adds its own payload fields beside these.
 */
package com.ralrebex.smarttv.sdk.resource.api.card.data;

import com.google.gson.annotations.SerializedName;
import com.ralrebex.smarttv.sdk.resource.api.data.BaseObject;

/**
 * 对应Card+Video接口中的Response，构造json解析逻辑时，请将对应类的变量名定义为response，
 * 然后该类的其它内容继承自此类.
 */
public abstract class AbstractResponseData extends BaseObject {
    private static final long serialVersionUID = 0L;
    
    @SerializedName("api_version")
    public String apiVersion;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("result_code")
    public String resultCode;
}
