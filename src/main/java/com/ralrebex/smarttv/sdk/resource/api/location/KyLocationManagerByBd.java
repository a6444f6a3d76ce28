/*
 * Keeps one shared Baidu location client and turns its fixes into a cached Android Address that
 * stays valid for five minutes. Call setAllowLocation(true) before init. Otherwise init only saves
 * the context, key and callback list, and no client is ever created. getAddress returns a fresh
 * cached address at once. If there is none, it queues the caller's callback as a soft reference
 * and starts the client. The listener stops the client after each good fix, caches the address and
 * hands it to KyApiMain. It then drains the queue, so each queued callback is called exactly once,
 * with either success or failure.
 */
package com.ralrebex.smarttv.sdk.resource.api.location;

import android.content.Context;
import android.location.Address;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralrebex.smarttv.sdk.resource.api.KyApiMain;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Locale;

public class KyLocationManagerByBd {    

	private final static String TAG = "KyLocationManagerByBd";
	
	private static final int TEN_SECONDS = 10000;
	private static final int HUN_METERS = 100;
	/**
	 * 1000 * 60 * 5 = 300000 ms, five minutes; both getAddress overloads compare the cache age
	 * against location_expiration, which starts at this value.
	 */
	private static final long DEFAULT_LOCATION_EXPIRATION = 1000 * 60 * 5;
	private static long location_expiration = DEFAULT_LOCATION_EXPIRATION;
	/**
	 * Once the queue holds 100 entries, the oldest (index 0) is dropped before a new callback is
	 * added.
	 */
	private static final int MAX_CALLBACK_NUM = 100;
	/**
	 * Soft references let a waiting callback be collected; a collected entry stays in the list
	 * until the next drain or eviction. init creates the list.
	 */
	private ArrayList<SoftReference<ILocationCallback>> mLocationCallBacks = null;

	public LocationClient mLocationClient = null;
	public MyLocationListenner myListener = new MyLocationListenner();

	private GeofenceClient mGeofenceClient;
	
	private Context mContext;
	/**
	 * True only once init has run with location allowed; getAddress checks it before touching
	 * mLocationClient.
	 */
	private boolean bInited;
	
	private Address lastAddress = null;
	/**
	 * Starts at 0, so the first age check always finds the cache expired.
	 */
	public long lastLocationTime = 0;
	
	private LocationClientOption option;
	
	private boolean bAllowLocation = false;
	/**
	 * Set on every init call, even when location is not allowed and no client is built.
	 */
	private boolean bUserCallInit = false;

	private String mKey;

	private int errorCode = 0;
	/***
     * 定位无异常
     */
	public static final int LOC_OK = 0;
    /***
     * GPS关闭
     */
	public static final int LOC_GPS_OFF = 1;
    /***
     * 网络异常，离线定位失败
     */
	public static final int LOC_NET_OFF = 2;
    /***
     * 手机WiFi与GPS都是关闭状态
     */
	public static final int LOC_ALL_OFF = 3;
    /***
     * 超过10秒无响应
     */
	public static final int LOC_OUT_TIME = 4;
	public static final int LOC_UNKONWN_ERROR = 5;
	//单例
	private static KyLocationManagerByBd instance = new KyLocationManagerByBd();
	
	public static KyLocationManagerByBd instance() {
		return instance;
	}
	
	private KyLocationManagerByBd() {}
	
	public void setAllowLocation(boolean bAllowLocation) {
		this.bAllowLocation = bAllowLocation;
	}
	
	public boolean isUserCallInit() {
		return bUserCallInit;
	}

	public interface ILocationCallback {
		void onSucc(Address address);
		void onFail(int errorCode, String err);
	}

	/**
	 * A null context or key keeps the value from an earlier call.
	 */
	public void init(Context context, String key) {
		bUserCallInit = true;
		if (context != null) {
			mContext = context;
		}
		if (key != null) {
			mKey = key;
		}
		if (mLocationCallBacks == null) {
			mLocationCallBacks = new ArrayList<SoftReference<ILocationCallback>>();
		}
		// Without permission, init stops here: bInited stays false and mLocationClient stays null,
		// so later getAddress calls return null without starting anything.
		if (!bAllowLocation) {
			return;
		}
		bInited = true;
		mLocationClient = new LocationClient(mContext);
		mLocationClient.setAK(mKey);
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		mGeofenceClient = new GeofenceClient(mContext);
		
		option = new LocationClientOption();
		option.setOpenGps(false); // 是否打开gps进行定位
		option.setCoorType("bd09ll"); // 返回百度加密坐标
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		option.setPriority(2);
		option.setPoiNumber(10);
		option.disableCache(true);	
		// Stores the option and applies it to the client created above.
		setLocOption(option);
	}
	
	/**
	 * Queued callbacks are discarded without being called; the client is only stopped, so a later
	 * getAddress can start it again.
	 */
	public void destroy() {
		if (mLocationCallBacks != null) {
			mLocationCallBacks.clear();
		}
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}
	
	public GeofenceClient getGeofenceClient() {
		return mGeofenceClient;
	}
	
	public void setLocOption(LocationClientOption option) {
		// Before init has built a client the option is ignored, not stored.
		if (mLocationClient == null || option == null) {
			return;
		}
		this.option = option;
		mLocationClient.setLocOption(option);
	}
	
	public String getVersion() {
		return mLocationClient != null ? mLocationClient.getVersion() : null;
	}
	
	public void requestPoi() {
		if (mLocationClient != null) {
			mLocationClient.requestPoi();
		}
	}

	/**
     * 离线定位
     * @return int 离线定位的结果，mLocationClient为空时返回-1
     */
	public int requestOfflineLocation() {
		return mLocationClient != null ? mLocationClient.requestOfflineLocation() : -1;
	}
	
	/**
	 * Only works once the client is started, which getAddress does.
	 */
	public void requestLocation() {
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.requestLocation();
        } else {
            Log.d(TAG, "locClient is null or not started");
        }
	}
	
	/**
	 * 获取位置信息(异步)
	 * @param forceRefresh 是否强制发起定位
	 * @param callback 定位回调，为防止内存泄露，callback会以软引用方式保存
	 * @return 上次定位缓存。如果forceRefresh==false，并且缓存保存时间小于缓存过期时间，返回缓存结果，否则返回null；
	 * 注意：如果返回结果为null，还需等待callback回调结果
	 */
	public Address getAddress(boolean forceRefresh, ILocationCallback callback) {
		// Example: a fix at time t is returned at t+4 min, but at t+6 min the age is over 300000
		// ms and the cache is cleared.
		if (System.currentTimeMillis() - lastLocationTime > location_expiration) {
			lastAddress = null;
		}
		// A cache hit calls the callback synchronously and does not queue it.
		if (lastAddress != null && !forceRefresh) {
			if (callback != null) {
				callback.onSucc(lastAddress);
			}
			return lastAddress;
		}
		if (callback != null) {
			boolean bNeedRequest = true;
			// Duplicates are detected with equals against live references only, so one callback
			// waiting twice is called once.
			for (int i = 0; i < mLocationCallBacks.size(); i++) {
				ILocationCallback call = mLocationCallBacks.get(i).get();
				if (call != null && call.equals(callback)) {
					bNeedRequest = false;
					break;
				}
			}
			if (bNeedRequest) {
				if (mLocationCallBacks.size() >= MAX_CALLBACK_NUM) {
					mLocationCallBacks.remove(0);
				}
				SoftReference<ILocationCallback> callbackSoftReference = new SoftReference<ILocationCallback>(callback);
				mLocationCallBacks.add(callbackSoftReference);
			}
		}
		// Without init the callback stays queued and is called by the next listener result, if one
		// ever arrives.
		if (!bInited) {
			return null;
		}
		// The listener stops the client after each good fix, so each new request restarts it here.
		if (!mLocationClient.isStarted()) {
			mLocationClient.start();
		}
		return null;
	}
	
	/**
	 * 获取位置信息(异步)
	 * @param forceRefresh 是否强制发起定位
	 * @return 上次定位缓存。如果forceRefresh==false，并且缓存保存时间小于缓存过期时间，返回缓存结果，否则返回null
	 */
	public Address getAddress(boolean forceRefresh) {
		// Unlike the callback overload, this one returns null before any cache check when not
		// initialised.
		if (!bInited) {
			return null;
		}
		if (System.currentTimeMillis() - lastLocationTime > location_expiration) {
			lastAddress = null;
		}
		if (lastAddress != null && !forceRefresh) {
			return lastAddress;
		}
		// A forced refresh throws away even a fresh cache, so a later call returns null until the
		// next fix arrives.
		lastAddress = null;
		if(!mLocationClient.isStarted()) {
			mLocationClient.start();
		}
		return null;
	}
	
	public void stop() {
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}
		
	/**
	 * 位置信息回调
	 */
	public class MyLocationListenner implements BDLocationListener {
		public void onReceiveLocation(BDLocation location) {
			Console.d(TAG, "MyLocationListenner onReceiveLocation:" + location);
			// 排除定位失败的结果类型
			if (null != location
					&& location.getLocType() != 62
					&& location.getLocType() != 63
					&& location.getLocType() != 67
					&& location.getLocType() != 68
					&& location.getLocType() <= 161) {
				errorCode = LOC_OK;
				// Stopping here means one fix per start; a failed result leaves the client
				// running.
				stop();
				lastAddress = new Address(Locale.getDefault());

				lastAddress.setLatitude(location.getLatitude());
				lastAddress.setLongitude(location.getLongitude());
				// Province and city are joined with no separator, and a missing part adds nothing;
				// for example, province "A" and no city give "A".
				lastAddress.setLocality((location.getProvince() == null ? "" : location.getProvince())
						+ (location.getCity() == null ? "" : location.getCity()));
				lastLocationTime = System.currentTimeMillis();
				
				StringBuffer sb = new StringBuffer();
				// The city goes in front only when the district or the street is missing; a missing
				// part adds nothing.
				if(location.getDistrict() == null || location.getStreet() == null) {
					sb.append(location.getCity() == null ? "" : location.getCity());
				}
				sb.append(location.getDistrict() == null ? "" : location.getDistrict());
				sb.append(location.getStreet() == null ? "" : location.getStreet());
				
				// The address line is set only when the SDK reports an address string, but its
				// text is the city, district and street built above.
				if (location.getAddrStr() != null) {
					lastAddress.setAddressLine(0, sb.toString());
				}
				doCallBacks(errorCode, "", lastAddress);
			} else {
				// Failure callbacks get the raw SDK location type, or -1 for a null location,
				// rather than one of the LOC_ constants.
				doCallBacks(location != null ? location.getLocType() : -1, "定位失败", null);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation == null) {
				return;
			}
			
			StringBuffer sb = new StringBuffer(256);
			sb.append("Poi time : ");
			sb.append(poiLocation.getTime());
			sb.append("\nerror code : ");
			sb.append(poiLocation.getLocType());
			sb.append("\nlatitude : ");
			sb.append(poiLocation.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(poiLocation.getLongitude());
			sb.append("\nradius : ");
			sb.append(poiLocation.getRadius());
			if (poiLocation.getLocType() == 161) {
				sb.append("\naddr : ");
				sb.append(poiLocation.getAddrStr());
			}
			if(poiLocation.hasPoi()){
				sb.append("\nPoi:");
				sb.append(poiLocation.getPoi());
			}else{				
				sb.append("noPoi information");
			}
		}
	}

	/**
	 * Passes a good address to KyApiMain, empties the list, then calls each live callback once, so
	 * every request has to register again (a callback may do so while it is called).
	 */
	private void doCallBacks(int errorCode, String err, Address address) {
		if (address != null) {
			KyApiMain.instance().setLocation(address);
		}
		ILocationCallback call = null;
		if (mLocationCallBacks != null) {
			// The queue is copied and then cleared before any callback runs, so a callback that
			// registers again joins the new queue and is not called in this pass.
			ArrayList<SoftReference<ILocationCallback>> callBacks = new ArrayList<SoftReference<ILocationCallback>>(mLocationCallBacks);
			mLocationCallBacks.clear();
			for (int i = 0; i < callBacks.size(); i++) {
				call = callBacks.get(i).get();
				if (call != null) {
					if (address != null) {
						call.onSucc(address);
					} else {
						call.onFail(errorCode, err);
					}
				}
			}
		}
	}
}
