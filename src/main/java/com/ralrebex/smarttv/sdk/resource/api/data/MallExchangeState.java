/*
 * The outcome of one exchange: the image, the raw state string, the exchange code and a success
 * flag derived from the state.
 */
package com.ralrebex.smarttv.sdk.resource.api.data;

import org.json.JSONObject;

public class MallExchangeState extends BaseObject {

	private static final long serialVersionUID = 1L;
	
	/** 商品图片链接 */
	public String image;
	
	/** 是否兑换成功状态，0成功，其它不成功 */
	public String state;
	
	/** 兑换码 */
	public String exchangeCode;
	
	/** 是否兑换成功 */
	public boolean isSuccess;


	public static MallExchangeState json2Model(JSONObject json) {
		if(null == json){
			return null;
		}
		MallExchangeState mallExchangeState = new MallExchangeState();
		
		mallExchangeState.image = json.optString("img");
		
		mallExchangeState.state = json.optString("success");
		
		// Success is signalled by "0". The value "0" sets isSuccess, while "1", any other text or
		// a missing success key, which reads as "", mark failure.
		if("0".equals(mallExchangeState.state)){
			mallExchangeState.isSuccess = true;
		}
		else{
			mallExchangeState.isSuccess = false;
		}
		
		mallExchangeState.exchangeCode = json.optString("exchange_code");
		
		return mallExchangeState;
	}


	
}
