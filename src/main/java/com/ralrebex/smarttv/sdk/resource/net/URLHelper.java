/*
 * Builds the query strings that the SDK sends to its TV API. Shared, mutable static fields hold
 * the host URLs and the device and location values. appendBaseParameter copies those values into a
 * Parameter list, generateSign sorts that list case-insensitively and hashes its encoded form into
 * a Sign value, and parameters2String joins everything using a custom percent-encoding. initHost
 * fills the host fields once at class load and can be called again to rebuild them. Two helpers
 * ask ConnectivityManager whether a network or a Wi-Fi link is up.
 */
package com.ralrebex.smarttv.sdk.resource.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralrebex.smarttv.sdk.resource.api.KyApiMain;
import com.ralrebex.smarttv.sdk.resource.api.util.SHA1;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class URLHelper {

	public static final String TAG = "URLHelper";
	public static final String ENCODING = "UTF-8";
	/**
	 * These public statics are read afresh each time appendBaseParameter runs, so a value the app
	 * assigns takes effect on the next string built, not on strings already produced.
	 */
	public static String APP_CHANNEL = "";
	public static String API_VERSION = "2.2.0";
	public static String CLIENT_TYPE = "android_tv";
	public static String CLIENT_VERSION_TYPE = "android_tv";
	public static String LONGITUDE = "", LATITUDE = "", ADDRESS = "";
	public static String CLIENT_AGENT = "";
	public static String DEVICE_MODEL = "";
	public static String DEVICE_SIZE = "";
	public static String RTIME = "12345678";
	public static String KEY_COPYRIGHT_ID = "copyRightId";
	public static String IMEI_MAC = "";
	public static String SSID = "";
	public static String BSSID = "";
	public static String UNIQ_ID = "";
	public static String USER_ID = "";
    public static String VENDOR_ID = "";
	public static String UA = "";
	public final static String KEY_LOCATION = "location";
	public static boolean PARAMS_LOCATION = true;
	public final static String KEY_ERRLOG = "errlog";
	public static String HOST_USER_REG;
	public static String HOST_OPTION_IN;
	public static String HOST_TV_API;
	public static String HOST_ADMIN;
	public static String HOST_USER;
	public static String HOST_COLUMN;
	public static String HOST_NOTICE;
	public static String HOST_EPG;
	public static String HOST_ACTIVITY;
	public static String HOST_CURRENT_COLUMN;
	public static String HOST_PAGE_FORMAT;
	public static String HOST_AD_LOG;
	public static String HOST_ACTOR_STORY;
	public static String HOST_MALL;
	public static String HOST_CHANNEL;
	public static String HOST_CHANNEL2;
	public static String HOST_GET_TVID_BYNAME;
	public static String HOST_SKYWORTH_EPG_ENTRNCE;
	public static String HOST_RANK;
	public static String COPYRIGHT_ID;
	/**
	 * Every derived HOST_* endpoint is built from this root, so changing HOST alone does not
	 * update them; initHost must run again.
	 */
	public static String HOST;
	static {
		// Runs at class load, so every endpoint field is set before any static method can be
		// reached; KyApiMain.TEST_VERSION at that moment chooses between the test and production
		// roots.
		initHost(KyApiMain.TEST_VERSION);
	}

	/**
	 * Picks the test or production roots and lets the ky.host system property replace all four of
	 * them. It then derives each endpoint by plain concatenation onto HOST, so HOST must end with
	 * a slash.
	 */
	public static void initHost(boolean isTestEnviroment) {
		if (isTestEnviroment) {
			COPYRIGHT_ID = "4";
			HOST = "http://tvtest.tvservice.example/";
			SERVER_CENTER_HOST = "http://config.test.tvservice.example/socket/android/";
			// 打点统计
			HOST_ACTION_LOG = "http://test.analysis.tvservice.example/t.png";
			// 错误上报
			HOST_ERROR_LOG = "http://test.adelog.tvservice.example/upload_file.php";
		} else {
			COPYRIGHT_ID = "35";
			HOST = "http://tvapi.tvservice.example/";
			SERVER_CENTER_HOST = "http://config.tvservice.example/socket/android/";
			// 打点统计
			HOST_ACTION_LOG = "http://analysis.tvservice.example/t.png";
			// 错误上报
			HOST_ERROR_LOG = "http://adelog.tvservice.example/upload_file.php";
		}
		String local = System.getProperty("ky.host"); // 本机替身服务器, 例如 http://127.0.0.1:8080/
		if (local != null) { HOST = local; SERVER_CENTER_HOST = local + "socket/android/"; HOST_ACTION_LOG = local + "t.png"; HOST_ERROR_LOG = local + "upload_file.php"; }
		HOST_USER_REG = HOST + "tv_api/api";
		HOST_OPTION_IN = HOST + "tv_api/api";
		HOST_RANK = HOST + "tv_api/api/";
		HOST_TV_API = HOST + "tv_api/";
		HOST_ADMIN = HOST + "tv_api/api/admin/";
		HOST_USER = HOST + "tv_api/api/user/";
		HOST_COLUMN = HOST + "tv_api/api/column/";
		HOST_NOTICE = HOST + "tv_api/api/notice/";
		HOST_EPG = HOST + "tv_api/api/epg/";
		HOST_ACTIVITY = HOST + "tv_api/api/activity/";
		HOST_CURRENT_COLUMN = HOST + "tv_api/api/";
		HOST_PAGE_FORMAT = HOST + "tv_api/api/";
		HOST_ACTOR_STORY = HOST + "tv_api/api/column/";
		HOST_MALL = HOST + "tv_api/api/";
		HOST_AD_LOG = HOST + "tv_api/api";
		HOST_CHANNEL = HOST + "kapi/api/channel/";
		HOST_CHANNEL2 =HOST + "tv_api/api/";
		HOST_OPTA = HOST + "tv_api/api/opta/";
		HOST_GET_TVID_BYNAME = HOST + "tv_api/api/";
		HOST_SKYWORTH_EPG_ENTRNCE = HOST + "tv_api/api/";
		HOST_GET_CONFIG=HOST + "tv_api/api/";
	}
		
	// SDK配置的的延迟
	public static String DELAY = "0";
	/**
	 * These fields are declared below the static block but have no initializer, so the values
	 * initHost wrote during class initialization survive; adding "= null" here would wipe them
	 * when this line runs.
	 */
	public static String SERVER_CENTER_HOST;
	public static String HOST_OPTA;
    //打点服务器的地址
	public static String HOST_ACTION_LOG;
	//超级打点服务器用于错误上报的地址
	public static String HOST_ERROR_LOG;
	public static String HOST_GET_CONFIG;
	
	public final static String CLIP_IMAGE_URL = "http://img1.imagehost.example/imgp/imgp?u=";

	/**
	 * The comparator holds no state, so one shared instance serves every sort.
	 */
	private static final ParameterNameComparator comp = new ParameterNameComparator();


	/**
	 * Mutates the caller's list in three steps: it adds the base parameters, sorts the list by
	 * name, then appends Sign. The returned string therefore lists the parameters in sorted order
	 * with Sign last.
	 */
	public static String getParamsString(List<Parameter> list, boolean addUid) {
		appendBaseParameter(list, addUid);
		appendSignParameter(list);
		return parameters2String(list);
	}

	/**
	 * Sign is computed before it is added, so it never covers itself, and adding it after the sort
	 * keeps it at the end of the output.
	 */
	private static void appendSignParameter(List<Parameter> list) {
		Parameter sign = new Parameter();
		sign.setName("Sign");
		sign.setValue(generateSign(list));
		list.add(sign);
	}

	private static String generateSign(List<Parameter> list) {
		StringBuilder sb = new StringBuilder();
		// This sort reorders the caller's list in place, which is why the final query string comes
		// out sorted too.
		Collections.sort(list, comp);
		Parameter preParam = null;
		for (Parameter parameter : list) {
			// Skips an entry when equals reports it equal to the one just signed, so only
			// duplicates left adjacent by the sort are dropped; parameters2String still emits
			// every entry.
			if (preParam != null && preParam.equals(parameter)) {
				continue;
			}
			preParam = parameter;
			String name = encode(parameter.getName());
			String value = encode(parameter.getValue());
			sb.append(name).append("=").append(value).append("&");
		}
		// Drops the trailing '&'. The list must be non-empty, otherwise delete(-1, 0) throws.
		sb.delete(sb.length() - 1, sb.length());
		// A fixed suffix is appended right after the last pair, with no '&', so "a=1&b=2" is
		// hashed as that text followed directly by the suffix.
		sb.append("SIGN_SALT_PLACEHOLDER");
		String retValue = sb.toString();
		try {
			// If the digest throws either checked exception, the stack trace is printed and
			// retValue keeps the unhashed text.
			retValue = new SHA1().mydigest(retValue);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return retValue;
	}

	/**
	 * Appends fifteen entries, or sixteen with user_id, in insertion order; getBaseParams keeps
	 * that order, while the signing path re-sorts it.
	 */
	private static void appendBaseParameter(List<Parameter> list,
			boolean addUid) {
	   if (addUid) {
			Parameter userId = new Parameter();
			userId.setName("user_id");
			// When USER_ID is null or empty the value is left unset, yet the user_id entry is
			// still added, so the name always appears.
			if (USER_ID != null && !"".equals(USER_ID)) {
				userId.setValue(USER_ID);
			}
			list.add(userId); 
		}

		// IMEI
		Parameter pImei = new Parameter();
		pImei.setName("IMEI");
		pImei.setValue(IMEI_MAC);
		list.add(pImei);
		
		//uniq_id
		Parameter puniqID = new Parameter();
		puniqID.setName("uniq_id");
		puniqID.setValue(UNIQ_ID);
		list.add(puniqID);

		// APIVersion
		Parameter apiVersion = new Parameter();
		apiVersion.setName("APIVersion");
		apiVersion.setValue(API_VERSION);
		list.add(apiVersion);

		// CLIENT_AGENT
		Parameter clientAgent = new Parameter();
		clientAgent.setName("Client-Agent");
		clientAgent.setValue(CLIENT_AGENT);
		list.add(clientAgent);
		
		// User-Agent
		Parameter userAgent = new Parameter();
		userAgent.setName("User-Agent");
		userAgent.setValue(CLIENT_AGENT);
		list.add(userAgent);
		
		// CLIENT_TYPE
		Parameter clientType = new Parameter();
		clientType.setName("Client-Type");
		clientType.setValue(CLIENT_TYPE);
		list.add(clientType);

		// Client-Version-Type
		Parameter clientVesionType = new Parameter();
		clientVesionType.setName("Client-Version-Type");
		clientVesionType.setValue("android_tv");
		list.add(clientVesionType);
		

		// COPYRIGHT_ID
		Parameter copyrightId = new Parameter();
		copyrightId.setName(KEY_COPYRIGHT_ID);
		copyrightId.setValue(COPYRIGHT_ID);
		list.add(copyrightId);

		// Rtime
		Parameter pRtime = new Parameter();
		pRtime.setName("Rtime");
		// Draws a fresh random value from 0 to 87364251 on every call, so two requests with
		// identical inputs normally get different signatures.
		pRtime.setValue(String.valueOf(new Random().nextInt(87364252)));
		list.add(pRtime);

        // Longitude
		Parameter pLongitude = new Parameter();
		pLongitude.setName("Longitude");
		pLongitude.setValue(LONGITUDE);
		list.add(pLongitude);

        // Latitude
		Parameter pLatitude = new Parameter();
		pLatitude.setName("Latitude");
		pLatitude.setValue(LATITUDE);
		list.add(pLatitude);

        //Address
		Parameter pAddress = new Parameter();
		pAddress.setName("address");
		pAddress.setValue(ADDRESS);
		list.add(pAddress);		
		     
	     //delay
		Parameter pDelay = new Parameter();
		pDelay.setName("delay");
		pDelay.setValue(DELAY);
		list.add(pDelay);	

		// WIFI SSID
		Parameter pSSID = new Parameter();
		pSSID.setName("SSID");
		pSSID.setValue(SSID);
		list.add(pSSID);
		
	  // WIFI BSSID
		Parameter pBSSID = new Parameter();
		pBSSID.setName("BSSID");
		pBSSID.setValue(BSSID);
		list.add(pBSSID);

	}
	

	/**
	 * Returns the base pairs in insertion order, with no Sign. The list is local, so nothing is
	 * shared with the caller.
	 */
	public static String getBaseParams(boolean addUid) {
		List<Parameter> list = new ArrayList<Parameter>();
		appendBaseParameter(list, addUid);
		return parameters2String(list);
	}
	
	  
	/**
	 * 把参数转换为字符串形式
	 * @param list parameters list
	 * @return 编码后的字符串, key 和 value 都编码了
	 */
	public static String parameters2String(List<Parameter> list) {
		// Emits every entry in list order; a null name or value encodes as an empty string.
		StringBuilder sb = new StringBuilder();
		for (Parameter parameter : list) {
			String name = encode(parameter.getName());
			String value = encode(parameter.getValue());
			sb.append(name).append("=").append(value).append("&");
		}
		// Needs at least one parameter; on an empty list deleteCharAt(-1) throws
		// StringIndexOutOfBoundsException.
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}
    
	
	/**
	 * 把参数转换为字符串形式并自动加上签名(正式环境)
	 * @param list parameters list
	 * @return 编码后的字符串, key 和 value 都编码了
	 */
	public static String encodeAndSign(List<Parameter> list) {
		// Unlike getParamsString, this adds no base parameters. The caller's list is still changed
		// in place: by the added entry and, in production, by the sort inside generateSign.
		if (list == null) {
			return null;
		}
		// In the test build, a "test" entry carrying the fixed suffix takes the place of Sign, and
		// the list keeps its original order because no sort runs.
		if (KyApiMain.TEST_VERSION) {
			Parameter pTest = new Parameter();
			pTest.setName("test");
			pTest.setValue("SIGN_SALT_PLACEHOLDER");
			list.add(pTest);
		} else {
			appendSignParameter(list);
		}
		return parameters2String(list);
	}
	
	/**
	 * 对字符串进行编码
	 * @param value	required
	 * @return 编码后的结果
	 */
	private static String encode(String value) {
		// A null value maps to the empty string, so a parameter with no value still serializes as
		// "name=".
		if (value == null) {
			return "";
		}
		String encoded = null;
		try {
			// Java always supports UTF-8, so the RuntimeException branch is not reached in
			// practice.
			encoded = URLEncoder.encode(value, ENCODING);
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException(uee.getMessage(), uee);
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < encoded.length(); i++) {
			char focus = encoded.charAt(i);
			// URLEncoder writes a space as '+' and a literal '+' as "%2B", so every '+' seen here
			// came from a space. For example, "a b~c" encodes to "a+b%7Ec" and leaves this loop as
			// "a%20b~c".
			if (focus == '+') {
				sb.append("%20");
			} else if (focus == '%' && (i + 1) < encoded.length()
					&& encoded.charAt(i + 1) == '7' && (i + 2) < encoded.length()
					&& encoded.charAt(i + 2) == 'E') {
				// Restores '~', which URLEncoder escapes as "%7E", and advances i past the two hex
				// digits.
				sb.append('~');
				i += 2;
			} else {
				sb.append(focus);
			}
		}
		return sb.toString();
	}
	

	
	/***
	 * 检查网络是否连接
	 * @param context
	 * @return 网络是否连接
	 */
	public static boolean networkIsEnable(Context context) {
		// Returns true whenever an active network exists and reports available, without checking
		// isConnected.
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}
	
    /**
     * 检查有没有网络
     * @param ctx
     * @return 有没有网络
     */
    public static boolean checkNetworkConnection(Context ctx) {
    	ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 只检查WIFI网络
    	NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    	// Only the Wi-Fi network is checked, so a device on Ethernet or mobile data gets false
    	// here.
    	if(wifiInfo != null && wifiInfo.isAvailable() && wifiInfo.isConnected()){
    		return true;
    	}else{
    		
    		return false;
    	}
     }
	
	/**
	 * 参数名比较 
	 * 对自定义的Parameter对象进行静态排序
	 */
	static class ParameterNameComparator implements Comparator{

		/**
		 * Compares lowercased names, so the ordering ignores case, and a null name throws
		 * NullPointerException. Collections.sort is stable, so names that differ only in case keep
		 * their insertion order next to each other.
		 */
		@Override
		public int compare(Object obj1, Object obj2) {
			Parameter param1 = (Parameter) obj1;
			Parameter param2 = (Parameter) obj2;
			String val1 = param1.getName();
			String val2 = param2.getName();
			String temp1 = val1.toLowerCase();
			String temp2 = val2.toLowerCase();
			return temp1.compareTo(temp2);
		}
		
	}

}
