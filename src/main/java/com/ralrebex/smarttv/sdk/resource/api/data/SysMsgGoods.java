/*
 * Holds a goods message's poster, name, price, payment type and payment title, parsed by
 * json2SysMsgGoods.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONObject;

public class SysMsgGoods extends BaseObject {

    private static final long serialVersionUID = 577382012427200486L;

    /**
     * Same value json2SysMsgGoods uses when pay_type is absent.
     */
    public static final int PAY_TYPE_ALIPAY = 1;

    public String mImg; // 电子海报

    public String mName; // 商品名称

    public String mPrice; // 价钱

    public int payType; // 支付类型

    public String mPayTitle; // 支付标题

    /**
     * Json转换SysMsgGoods对象
     * 
     * @param json
     *            JSON对象
     * @return SysMsgGoods对象
     */

    public static SysMsgGoods json2SysMsgGoods(JSONObject json) {
        if (json == null) {
            return null;
        }

        SysMsgGoods msgGoods = new SysMsgGoods();
        msgGoods.mImg = json.optString("img", "");

        msgGoods.mName = json.optString("name", "");

        msgGoods.mPrice = json.optString("price", "");

        // pay_type is read as text and then parsed, so a missing key gives 1 and "2" gives 2,
        // while non-numeric text throws NumberFormatException out of the method.
        msgGoods.payType = Integer.parseInt(json.optString("pay_type", "1"));

        msgGoods.mPayTitle = json.optString("pay_title", "");

        return msgGoods;
    }

}
