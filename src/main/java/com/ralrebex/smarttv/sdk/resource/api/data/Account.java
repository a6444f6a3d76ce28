/*
 * Holds a user's profile fields and two flags about linked accounts. json2Account fills the
 * profile from the "info" object of a JSON response. isWeiboBind reads the two check flags, which
 * the parser never sets, so they stay false unless assigned directly.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class Account extends BaseObject {
    private static final long serialVersionUID = 1207580731562622608L;
    public String userId;
    public String nickName;
    public String email;
    public String mobile;
    public String birthday;
    public int sex;
    public String province;
    public String city;
    
    public String real_name;
    public String card_number;
    public int card_type;
    public String postalcode;
    public String address;
    
    public String noticeId = "";
    
 
    public String school;
    public String company;
    public String autograph;
    public String remark;

    public boolean isSweiboCheck;
    public boolean isQweibocheck;
    
    /**
     * Returns null for a null object; otherwise every profile key is read with getString, so any
     * missing key throws JSONException.
     */
    public static Account json2Account(Activity activity, JSONObject jsonObj)
            throws JSONException {
        if (jsonObj == null)
            return null;
        // getJSONObject throws if "info" is missing or is not an object, so the whole parse fails
        // rather than returning a partial account.
        JSONObject info = jsonObj.getJSONObject("info");
        Account account = new Account();

        account.userId = info.getString("target_user_id");
        account.nickName = info.getString("nick_name");
        account.email = info.getString("email");
        account.mobile = info.getString("mobile");
        // sex and card_type arrive as strings and are converted with Integer.valueOf; a
        // non-numeric value throws NumberFormatException, which is not a JSONException.
        account.sex = Integer.valueOf(info.getString("sex"));
        account.birthday = info.getString("birthday");
        account.province = info.getString("province");
        account.city = info.getString("city");
        account.card_number = info.getString("card_number");
        account.card_type = Integer.valueOf(info.getString("card_type"));
        account.postalcode = info.getString("postalcode");
        account.address = info.getString("address");
        account.real_name = info.getString("real_name");

        return account;
    }
    
    /**
     * 是否绑定过微博
     */
    public boolean isWeiboBind(){
    	// True when either flag is set; false only when both are false.
    	if (!isSweiboCheck && !isQweibocheck) {
			return false;
		}
    	return true;
    }
    
}
