/*
 * Wraps the user-related server calls (user id, favourites, messages, rankings, nickname, voting
 * and opt-in submission) as HTTP GET requests that return the raw response string. Each public
 * method builds an ordered list of Parameter name/value pairs, usually opening with an "Action"
 * entry and often a "cmd" entry. It turns that list into a query string through URLHelper and
 * sends it to one of the URLHelper host constants with a new HttpClient. The only shared state is
 * the lazily created singleton. Most methods catch exceptions, print the stack trace and return
 * null, while getUserFavorite, joinVote and submitOptionIn let exceptions reach the caller.
 */
package com.ralrebex.smarttv.sdk.resource.service;

import com.ralrebex.smarttv.sdk.resource.api.data.OptionIn;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.net.HttpClient;
import com.ralrebex.smarttv.sdk.resource.net.Parameter;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import java.util.ArrayList;
import java.util.List;

public class UserService {
	/**
	 * Created on the first getInstance call and never cleared, so every caller shares one
	 * instance.
	 */
	private static UserService instance;
	
	private UserService() {
	}

	/**
	 * Synchronized so that two threads arriving together cannot both see null and each create an
	 * instance.
	 */
	public synchronized static UserService getInstance() {
		if (instance == null) {
			instance = new UserService();
		}
		return instance;
	}
	
	/**
	 * 获取用户ID
	 * @return String  
	 */
	public String getUserId() {
		List<Parameter> parameters = new ArrayList<>();
		Parameter para = new Parameter();
		para.setName("Action");
		para.setValue("user");
		parameters.add(para);
		para = new Parameter();
		para.setName("cmd");
		para.setValue("getUserId");
		parameters.add(para);
		// This is the only method that passes false to getParamsString and the only one that uses
		// HOST_USER_REG; the effect of the flag is decided inside URLHelper.
		String params = URLHelper.getParamsString(parameters, false);
		HttpClient httpClient = new HttpClient();
		// Stays null if httpGet throws, so a caller cannot tell a failed request from a null
		// response.
		String ret = null;
		try {
			ret = httpClient.httpGet(URLHelper.HOST_USER_REG, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 获取用户收藏列表
	 * @param user_fav_id     用户收藏夹id
	 * @return String  
	 */
	public String getUserFavorite(String user_fav_id) throws Exception {
		List<Parameter> parameters = new ArrayList<>();
		Parameter para = new Parameter();
		para.setName("Action");
		para.setValue("userFav");
		parameters.add(para);
		para = new Parameter();
		para.setName("cmd");
		para.setValue("get");
		parameters.add(para);
		// The favourite-list id is optional: when it is null or empty, the request carries only
		// Action and cmd.
		if(user_fav_id != null && user_fav_id.length() > 0) {
			para = new Parameter();
			para.setName("user_fav_id");
			para.setValue(user_fav_id);
			parameters.add(para);
		}
		
		String params = URLHelper.getParamsString(parameters, true);
		String ret = null;
		HttpClient httpClient = new HttpClient();
		// There is no try/catch here, so any exception from httpGet propagates through the
		// declared throws Exception.
		ret = httpClient.httpGet(URLHelper.HOST_USER, params);
		return ret;
	}
	

	/**
	 * 添加收藏 不带资源Id、标题及内容
	 * @param tv_column_id     栏目id
	 * @param type    			收藏栏目类型
	 * @param goods_gift_id  商品id
	 * @return String  
	 */
	public String addFavorite(String tv_column_id, int type, String goods_gift_id) {
		// Passes null for the resource id, title and content, so addFavoriteDetailed skips all
		// three res_* parameters.
		return addFavoriteDetailed(tv_column_id, type, goods_gift_id, null, null, null);
	}

	/**
	 * 删除收藏 不带资源Id
	 * @param tv_column_id      栏目id
	 * @param type    			收藏栏目类型
	 * @param goods_gift_id  商品id
	 * @return String  
	 */
	public String deleteFavorite(String tv_column_id, int type , String goods_gift_id) {
		// Passes a null resource id, so deleteFavoriteDetailed sends no res_id.
		return deleteFavoriteDetailed(tv_column_id, type, goods_gift_id, null);
	}
	
	/**
	 * 添加收藏 带资源Id、标题及内容
	 * @param tv_column_id     栏目id
	 * @param type    			收藏栏目类型
	 * @param goods_gift_id  商品id
	 * @return String  
	 */
	private String addFavoriteDetailed(String tv_column_id, int type,
			String goods_gift_id, String res_id, String res_title, String res_content) {
		// Builds the "userFav"/"add" request. For example, addFavorite("12", 1, "") yields
		// Action=userFav, cmd=add, tv_column_id=12 and type=1, and drops goods_gift_id because it
		// is empty.
		List<Parameter> parameters = new ArrayList<>();
		Parameter para = new Parameter();
		para.setName("Action");
		para.setValue("userFav");
		parameters.add(para);
		para = new Parameter();
		para.setName("cmd");
		para.setValue("add");
		parameters.add(para);
		
		para = new Parameter();
		para.setName("tv_column_id");
		// The column id is added unconditionally, even when it is null or empty, unlike the
		// optional ids below.
		para.setValue(tv_column_id);
		parameters.add(para);
		
		para = new Parameter();
		para.setName("type");
		para.setValue(String.valueOf(type));
		parameters.add(para);
		
		// Both null and "" count as absent, so the goods_gift_id parameter is left out entirely
		// rather than sent empty.
		if(goods_gift_id != null && !"".equals(goods_gift_id)) {
			para = new Parameter();
			para.setName("goods_gift_id");
			para.setValue(goods_gift_id);
			parameters.add(para);
		}
		
		// Only res_id is checked, so res_title and res_content are added together with it even
		// when they themselves are null.
		if(res_id != null && !"".equals(res_id))
		{
			para = new Parameter();
			para.setName("res_id");
			para.setValue(res_id);
			parameters.add(para);
			
			para = new Parameter();
			para.setName("res_title");
			para.setValue(res_title);
			parameters.add(para);
			
			para = new Parameter();
			para.setName("res_content");
			para.setValue(res_content);
			parameters.add(para);
		}
		
		String params = URLHelper.getParamsString(parameters, true);
		String ret = null;
		HttpClient httpClient = new HttpClient();
		try {
			ret = httpClient.httpGet(URLHelper.HOST_USER, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * 删除收藏 带资源Id
	 * @param tv_column_id      栏目id
	 * @param type    			收藏栏目类型
	 * @param goods_gift_id  商品id
	 * @return String  
	 */
	private String deleteFavoriteDetailed(String tv_column_id, int type ,
			String goods_gift_id, String res_id) {
		// Mirrors addFavoriteDetailed with cmd "del" and the same column, type and optional goods
		// id. It never adds a title or content.
		List<Parameter> parameters = new ArrayList<>();
		Parameter para = new Parameter();
		para.setName("Action");
		para.setValue("userFav");
		parameters.add(para);
		para = new Parameter();
		para.setName("cmd");
		para.setValue("del");
		parameters.add(para);
		
		para = new Parameter();
		para.setName("tv_column_id");
		para.setValue(tv_column_id);
		parameters.add(para);
		
		para = new Parameter();
		para.setName("type");
		para.setValue(String.valueOf(type));
		parameters.add(para);
		
		if(goods_gift_id != null && !"".equals(goods_gift_id)) {
			para = new Parameter();
			para.setName("goods_gift_id");
			para.setValue(goods_gift_id);
			parameters.add(para);
		}
		
		if(res_id != null && !"".equals(res_id))
		{
			para = new Parameter();
			para.setName("res_id");
			para.setValue(res_id);
			parameters.add(para);
		}
		
		String params = URLHelper.getParamsString(parameters, true);
		String ret = null;
		HttpClient httpClient = new HttpClient();
		try {
			ret = httpClient.httpGet(URLHelper.HOST_USER, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
     * 批量删除收藏 
     * @param user_fav_ids     收藏id集合
     * @return String
     */
    public String batchDeleteFavorites(String user_fav_ids) {
        List<Parameter> parameters = new ArrayList<>();
        Parameter para = new Parameter();
		para.setName("Action");
		para.setValue("userFav");
		parameters.add(para);
		para = new Parameter();
		para.setName("cmd");
		para.setValue("batch_del");
		parameters.add(para);
		
		para = new Parameter();
		para.setName("user_fav_ids");
		// The ids go out as one string exactly as given, with no splitting, checking or null test.
		para.setValue(user_fav_ids);
		parameters.add(para);
		
		String params = URLHelper.getParamsString(parameters, true);
		String ret = null;
		HttpClient httpClient = new HttpClient();
		try {
			ret = httpClient.httpGet(URLHelper.HOST_USER, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
    }

	/**
	 * 发送消息
	 * @param type
	 * @param account
	 * @param link_type
	 * @param content
	 * @return String
	 */
	public String sendMessage(String type, String account, String link_type, String content) {
		List<Parameter> parameters = new ArrayList<>();
		Parameter para = new Parameter();
		para.setName("Action");
		para.setValue("user");
		parameters.add(para);
		para = new Parameter();
		para.setName("cmd");
		para.setValue("send_message");
		parameters.add(para);
		
		para = new Parameter();
		para.setName("account");
		para.setValue(account);
		parameters.add(para);
		
		para = new Parameter();
		para.setName("type");
		para.setValue(type);
		parameters.add(para);
		
		para = new Parameter();
		para.setName("link_type");
		para.setValue(link_type);
		parameters.add(para);
		
		para = new Parameter();
		para.setName("content");
		para.setValue(content);
		parameters.add(para);
		
		String params = URLHelper.getParamsString(parameters, true);
		String ret = null;
		HttpClient httpClient = new HttpClient();
		try {
			ret = httpClient.httpGet(URLHelper.HOST_USER, params);
			// Echoes the response to standard output, whereas submitOptionIn logs through
			// Console.d.
			System.out.println("ret "+ret);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * 获取用户排名信息
	 * @return String  
	 */
	public String getUserRankingInfo() {
		List<Parameter> parameters = new ArrayList<>();
		
		Parameter para = new Parameter();
		para.setName("Action");
		// The request carries only the Action, with no cmd, and goes to HOST_RANK rather than
		// HOST_USER.
		para.setValue("userRankingInfo");
		parameters.add(para);
		
		String params = URLHelper.getParamsString(parameters, true);
		String ret = null;
		HttpClient httpClient = new HttpClient();
		try {
			ret = httpClient.httpGet(URLHelper.HOST_RANK, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 获取用户排名排行榜
	 * @param ranking_type      排名类型
	 * @param cycle_type        排名周期
	 * @param page
	 * @return String  
	 */
	public String getUserRanking(int ranking_type, int cycle_type, int page) {
		List<Parameter> parameters = new ArrayList<>();
		
		Parameter para = new Parameter();
		para.setName("Action");
		para.setValue("userRanking");
		parameters.add(para);
		
		para = new Parameter();
		para.setName("ranking_type");
		// Appending to "" turns each int into its decimal text, so page 2 is sent as "2".
		para.setValue(ranking_type+"");
		parameters.add(para);
		
		para = new Parameter();
		para.setName("cycle_type");
		para.setValue(cycle_type+"");
		parameters.add(para);
		
		para = new Parameter();
		para.setName("page");
		para.setValue(page+"");
		parameters.add(para);
		
		String params = URLHelper.getParamsString(parameters, true);
		String ret = null;
		HttpClient httpClient = new HttpClient();
		try {
			ret = httpClient.httpGet(URLHelper.HOST_RANK, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
		
	}
	
	/**
	 * 修改用户昵称
	 * @param nick_name      
	 * @return String  
	 */
	public String updateNickname(String nick_name) {
		List<Parameter> parameters = new ArrayList<>();
		
		Parameter para = new Parameter();
		para.setName("Action");
		para.setValue("updNickname");
		parameters.add(para);
		
		para = new Parameter();
		para.setName("nick_name");
		para.setValue(nick_name);
		parameters.add(para);
		
		String params = URLHelper.getParamsString(parameters, true);
		String ret = null;
		HttpClient httpClient = new HttpClient();
		try {
			// The nickname update uses the ranking host, HOST_RANK.
			ret = httpClient.httpGet(URLHelper.HOST_RANK, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 参加投票
	 * @param id				投票id
	 * @param option_id         选项id 
	 * @return String  
	 */
	public String joinVote(String id, String option_id) throws Exception {
		List<Parameter> parameters = new ArrayList<>();
		Parameter para;
		
		para = new Parameter();
		para.setName("Action");
		para.setValue("vote");
		parameters.add(para);

		para = new Parameter();
		para.setName("cmd");
		para.setValue("join");
		parameters.add(para);
		
		
		para = new Parameter();
		para.setName("id");
		para.setValue(id);
		parameters.add(para);
		
		para = new Parameter();
		para.setName("option_id");
		para.setValue(option_id);
		parameters.add(para);
		
		// The parameters are built the same way as the others, but without a try/catch, so
		// joinVote reports failures by throwing.
		String params = URLHelper.getParamsString(parameters, true);
		
		HttpClient httpClient = new HttpClient();
		return httpClient.httpGet(URLHelper.HOST_ACTIVITY, params);
	}
	
	/**
	 * 提交订阅信息，请求结果为空时最多重试两次
	 * @param tv_id
	 * @param tv_column_id
	 * @param receive
	 * @param option_in
	 * @return String
	 */
	public String submitOptionIn(String tv_id, String tv_column_id, int receive, OptionIn option_in) throws Exception {
		// Sends an opt-in record to HOST_OPTION_IN with a signed query string, making up to three
		// attempts when the response is null.
		List<Parameter> parameters = new ArrayList<>();
		Parameter para;
		
		para = new Parameter();
		para.setName("Action");
		para.setValue("optin");
		parameters.add(para);

		para = new Parameter();
		para.setName("tv_id");
		para.setValue(tv_id);
		parameters.add(para);
		
		
		para = new Parameter();
		para.setName("tv_column_id");
		para.setValue(tv_column_id);
		parameters.add(para);
		
		para = new Parameter();
		para.setName("optin_id");
		// option_in is dereferenced with no null check, so a null argument throws
		// NullPointerException before any request is made.
		para.setValue(option_in.id);
		parameters.add(para);
		
		para = new Parameter();
		para.setName("type");
		para.setValue(option_in.type);
		parameters.add(para);
		
		para = new Parameter();
		para.setName("optin_value");
		para.setValue(option_in.optin_value);
		parameters.add(para);
		
		para = new Parameter();
		para.setName("user_id");
		// The user id is not an argument but whatever URLHelper.USER_ID holds when this method
		// runs.
		para.setValue(URLHelper.USER_ID);
		parameters.add(para);
		
		para = new Parameter();
		para.setName("receive");
		// receive is sent as its decimal text, so 1 becomes "1".
		para.setValue(Integer.toString(receive));
		parameters.add(para);
		
		para = new Parameter();
		para.setName("starttime");
		para.setValue(option_in.start_time);
		parameters.add(para);
		
		para = new Parameter();
		para.setName("endtime");
		para.setValue(option_in.end_time);
		parameters.add(para);
		
		para = new Parameter();
		
		para.setName("copyRightId");
		para.setValue(URLHelper.COPYRIGHT_ID);
		parameters.add(para);
		
		// This is the only method that builds its query with encodeAndSign instead of
		// getParamsString.
		String params = URLHelper.encodeAndSign(parameters);
		Console.d("UserService","params = " + params);
		
		HttpClient httpClient = new HttpClient();
		// The same client and the same encoded params are reused for every attempt. A null
		// response triggers at most two more tries, three in all, while an exception on any
		// attempt ends the method without further retries.
		String optionInJson = httpClient.httpGet(URLHelper.HOST_OPTION_IN, params);
		if (optionInJson == null) {
			optionInJson = httpClient.httpGet(URLHelper.HOST_OPTION_IN, params);
		}
		if (optionInJson == null) {
			optionInJson = httpClient.httpGet(URLHelper.HOST_OPTION_IN, params);
		}
		// The log tag resolves to "UserService", matching the literal tag used for the params log
		// above.
		Console.d(this.getClass().getSimpleName(), "voteJson = " + optionInJson);
		return optionInJson;
	}
}
