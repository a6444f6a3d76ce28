/*
 * Singleton hub of the resource module: it runs SDK initialization, holds the host's listeners and
 * forwards data from worker threads to them on the main thread. init reads the stored user id and
 * either registers a new user first or goes straight to loading the remote config. The config sets
 * the location and error-log flags, after which onInitSucceeded starts the column workers,
 * notifies the init listener and registers wsListener with MessageSync. Once MessageSync reports
 * online, connectWs starts one socket manager for the current TV id for each listener that is set.
 * Most dispatch and notify methods wrap the listener call in a Runnable posted to the main-looper
 * handler.
 */
package com.ralrebex.smarttv.sdk.resource.core;

import android.location.Address;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ralrebex.remote.heartbeat.MessageSync;
import com.ralrebex.remote.heartbeat.SyncListener;
import com.ralrebex.remote.websocket.DeviceInfo;
import com.ralrebex.smarttv.sdk.resource.api.IKyCardListener;
import com.ralrebex.smarttv.sdk.resource.api.IKyChangeTv4ResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.IKyConnectListener;
import com.ralrebex.smarttv.sdk.resource.api.IKyInitListener;
import com.ralrebex.smarttv.sdk.resource.api.IKyInterActionListener;
import com.ralrebex.smarttv.sdk.resource.api.IKyLiveInfoListener;
import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.IKyRsGetLocation;
import com.ralrebex.smarttv.sdk.resource.api.IKyRsGetLocationListener;
import com.ralrebex.smarttv.sdk.resource.api.IKySystemInfoListener;
import com.ralrebex.smarttv.sdk.resource.api.KyApiMain;
import com.ralrebex.smarttv.sdk.resource.api.TvState;
import com.ralrebex.smarttv.sdk.resource.api.card.data.CardData;
import com.ralrebex.smarttv.sdk.resource.api.data.InitResourceData;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.data.OptionIn;
import com.ralrebex.smarttv.sdk.resource.api.data.SysMessage;
import com.ralrebex.smarttv.sdk.resource.api.data.TVColumn;
import com.ralrebex.smarttv.sdk.resource.api.data.Vote;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.err.KyErrLog;
import com.ralrebex.smarttv.sdk.resource.api.err.SendErrLogService;
import com.ralrebex.smarttv.sdk.resource.api.exception.KyRsException;
import com.ralrebex.smarttv.sdk.resource.api.location.KyLocationManagerByBd;
import com.ralrebex.smarttv.sdk.resource.api.msg.InterActionMsg;
import com.ralrebex.smarttv.sdk.resource.api.util.AsyncLoader;
import com.ralrebex.smarttv.sdk.resource.api.util.NetUtils;
import com.ralrebex.smarttv.sdk.resource.api.util.NetworkUtils;
import com.ralrebex.smarttv.sdk.resource.api.util.PreferenceUtil;
import com.ralrebex.smarttv.sdk.resource.loader.GetConfigRunnable;
import com.ralrebex.smarttv.sdk.resource.loader.RegUserRunnable;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;
import com.ralrebex.smarttv.sdk.resource.ws.manager.ServerCenterManager;
import com.ralrebex.smarttv.sdk.resource.ws.manager.WSCardManager;
import com.ralrebex.smarttv.sdk.resource.ws.manager.WSInteractionManager;
import com.ralrebex.smarttv.sdk.resource.ws.manager.WSLiveManager;
import com.ralrebex.smarttv.sdk.resource.ws.manager.WSSystemManager;

import java.util.HashMap;

/**
 * 描述：资源读取模块中枢，管理TCP长链接状态
 * 
 */
public class ResourceManager {

	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static ResourceManager instance = new ResourceManager();
	private AsyncLoader loader;
	private ColumnManager columnManager;
	
	/**
	 * Set true only in onInitSucceeded and false in onInitFailed. While it is false, init starts
	 * the whole chain again.
	 */
	private boolean initialized;
	
	private IKyInitListener initListener;
	private IKyLiveInfoListener liveInfoListener;
	private IKyInterActionListener interActionListener;
	private IKySystemInfoListener systemInfoListener;
	private IKyChangeTv4ResourceListener changeTvListener;
	private IKyRsGetLocation locationListener;
	private IKyCardListener cardListener;
	private IKyConnectListener connectListener;
	private TvState tvState;
	private String contextName;

	/**
	 * Set true by onOnline. connectWs does nothing until it is true.
	 */
	private boolean wsOnline = false;
	private SyncListener wsListener = new SyncListener() {

		@Override
		public void onOnline() {
			wsOnline = true;
			// Going online restarts every socket whose listener is set.
			ResourceManager.getInstance().connectWs();
			Console.d("ResourceManager", "bWsOnLined=" + wsOnline);
		}

		@Override
		public void onDisconnected() {
			// Connection events are passed to the connect listener directly, not posted to the
			// main handler.
			if (connectListener != null){
				connectListener.onClose();
			}
			
		}

		@Override
		public void onConnected() {
			if (connectListener != null){
				connectListener.onConnected();
			}
			
		}
	};

	/**
	 * Bound to the main looper. handleMessage is empty, so only Runnables given to post do any
	 * work here.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
		}
	};
	
	/**
	 * Reports the failure with error code 0 on the main thread.
	 */
	public void notifyNoNetwork(final IKyLoadResourceListener listener){
		if (listener == null) return;
		post(new Runnable() {
			@Override
			public void run() {
				listener.onFail(KyRsErrData.errData(0, "没有网络"));
			}
		});
	}
	
	public boolean isUserReady(){
		// Ready needs both a finished init and a non-empty user id.
		return initialized && !TextUtils.isEmpty(URLHelper.USER_ID);
	}
	
	public void notifyUserNotReady(final IKyLoadResourceListener listener){
		if (listener == null) return;
		post(new Runnable() {
			@Override
			public void run() {
				listener.onFail(KyRsErrData.errData(KyRsException.ERR_CODE_USERID_NOT_EXIST, KyRsException.ERR_MSG_USERID_NOT_EXIST));
			}
		});
	}
	
	/**
	 * A null Runnable is ignored.
	 */
	public void post(Runnable r){
		if (handler != null && r != null) {
			handler.post(r);	
		}
	}
	
	private ResourceManager(){
		loader = new AsyncLoader();
		columnManager = ColumnManager.getInstance();
	}
	public static ResourceManager getInstance(){
		return instance;
	}
	
	public AsyncLoader getLoader(){
		return loader;
	}
	
	private void loadUserId(){
		// Path for a user with no stored id: registration comes first and then the config. A
		// registration failure ends init through onInitFailed, and the config is never loaded.
		ResourceManager.getInstance().getLoader().load(new RegUserRunnable(new IKyLoadResourceListener() {
			@Override
			public void onSucc(Object obj) {
				onUserIdLoaded((String)obj);
			}
			public void onUserIdLoaded(String result) {
				loadConfig();
			}
			@Override
			public void onFail(KyRsErrData kyRsErrData) {
				onInitFailed();
			}
		}));
	}

	private void loadConfig(){
		ResourceManager.getInstance().getLoader().load(new GetConfigRunnable(new IKyLoadResourceListener() {
			@Override
			public void onSucc(Object obj) {
				// onSucc expects the result to be a map from config keys to string values.
				onConfigLoaded((HashMap<String, String>)obj);
			}
			public void onConfigLoaded(HashMap<String, String> cfg) {
				Console.i("location", "onsucc");
				applyConfig(cfg);
				initLocation();
				onInitSucceeded();
			}
			@Override
			public void onFail(KyRsErrData kyRsErrData) {
				// A config failure does not fail init; a null map applies the defaults, which are
				// location on and error log off.
				Console.i("location", "onfail");
				//使用默认配置
				applyConfig(null);
				
				initLocation();
				onInitSucceeded();
			}
		}));
	}
	
	private void initLocation(){
		applyLocationSettings();
	}
	
	/**
	 * Location starts only when the config allows it and the host app has already called init on
	 * the location manager. A location source set by the host is asked too.
	 */
	private void applyLocationSettings(){
		// The flag is handed to the location manager before it is checked, so a false value
		// reaches the manager too.
		KyLocationManagerByBd.instance().setAllowLocation(URLHelper.PARAMS_LOCATION);
		if (URLHelper.PARAMS_LOCATION){
			if (KyLocationManagerByBd.instance().isUserCallInit()){				
				KyLocationManagerByBd.instance().init(null, null);
				KyLocationManagerByBd.instance().getAddress(true, null);
			}
			if (locationListener != null){
				locationListener.getLocation(new IKyRsGetLocationListener() {
					@Override
					public void onSuccess(Address address, String s) {
						KyApiMain.instance().setLocation(address);
					}
					@Override
					public void onFail(KyRsErrData kyRsErrData) {
					}
				});
			}
		}
	}

	
	/**
	 * The order does not matter: the two flags are independent.
	 */
	private void applyConfig(HashMap<String, String> params){
		applyLocationFlag(params);
		applyErrLogFlag(params);
	}
	
	/**
	 * Example: {"location":"false"} turns location off. A missing key, a null map or "False" (the
	 * check is case-sensitive) turns it on.
	 */
	private void applyLocationFlag(HashMap<String, String> params){
		if (params == null) {
			defaultLocationOn();
			return;
		}
		String paramValue = params.get("location");
		if ("false".equals(paramValue)){
			URLHelper.PARAMS_LOCATION = false;
		}else if ("true".equals(paramValue)){
			URLHelper.PARAMS_LOCATION = true;
		}else{
			defaultLocationOn();
		}
	}
	
	/**
	 * Only the exact value "true" enables error logging. Any other value, a missing key or a null
	 * map disables it.
	 */
	private void applyErrLogFlag(HashMap<String, String> params){
		if (params == null) {
			defaultErrLogOff();
			return;
		}
		String paramValue = params.get("errlog");
		if ("false".equals(paramValue)){
			SendErrLogService.ENABLE_ERRLOG = false;
		}else if ("true".equals(paramValue)){
			SendErrLogService.ENABLE_ERRLOG = true;
		}else{
			defaultErrLogOff();
		}
	}
	
	private void defaultLocationOn(){
		URLHelper.PARAMS_LOCATION = true;
	}
	
	private void defaultErrLogOff(){
		SendErrLogService.ENABLE_ERRLOG = false;
	}
	
	private void onInitSucceeded(){
		// Stored error-log files are sent and the column workers are started before initialized
		// becomes true.
		SendErrLogService.getService().sendLogFile();

		columnManager.initWorkers();

		// Set before the listener runs, so a callback that calls init() gets true immediately.
		// The listener is called directly, not through post().
		initialized = true;
		if (initListener != null) {
			InitResourceData data = new InitResourceData();
			data.setUserId(URLHelper.USER_ID);
			initListener.onSucc(data);
		}
		
		// The socket-state listener is registered only once init has succeeded.
		MessageSync.getInstance().setListener(wsListener);
		
		//初始化服务中心管理
		ServerCenterManager.getInstance(KyApiMain.instance().getContext()).start();
	}
	
	private void onInitFailed(){
		// Leaves initialized false, so a later init call retries the whole chain.
		initialized = false;
		if (initListener != null) {
			KyRsErrData kyRsErrData = new KyRsErrData();
			kyRsErrData.setErrMsg("初始化失败！");
			initListener.onFail(kyRsErrData);
		}
		KyErrLog.log_e(KyErrLog.ERROR_TYPE_LOGIC, "ResourceManager", "initFailure", "初始化失败");
	}

	public void setBssid(String bssid){
		//路由器bssid
		if (!TextUtils.isEmpty(bssid)) {
			// An empty bssid keeps the previous value in both URLHelper and DeviceInfo.
			URLHelper.BSSID = bssid;
			DeviceInfo.setBssid(bssid);
		}
	}
	
	/**
	 * Always returns true; the real outcome arrives later through the listener. Once initialized,
	 * it returns at once and the new listener is never called. A call made before an earlier chain
	 * finishes replaces initListener and starts another chain.
	 */
	public boolean init(IKyInitListener listener) throws KyRsException{
		if (initialized) {
			return true;
		}
		if (KyApiMain.instance().getContext() != null) contextName = KyApiMain.instance().getContext().getClass().getName();
		initListener = listener;
		
		setBssid(NetworkUtils.getBSSID(KyApiMain.instance().getContext()));
		
		//读取本地userid
		URLHelper.USER_ID = PreferenceUtil.getInstance(KyApiMain.instance().getContext()).getString("key_uid", "");
		// The id is stored under "key_uid", and the default is empty. An empty id means
		// registration must run first.
		if (TextUtils.isEmpty(URLHelper.USER_ID)){
			loadUserId();
		}else{
			loadConfig();
		}
		return true;
	}
	
	public boolean isInitialized(){
		return initialized;
	}
	
	public void setChangeTvListener(IKyChangeTv4ResourceListener l){
		changeTvListener = l;
	}

	public void setLocationListener(IKyRsGetLocation l){
		locationListener = l;
	}
	
	public void setInterActionListener(IKyInterActionListener l){
		interActionListener = l;
	}
	
	public void setLiveInfoListener(IKyLiveInfoListener l){
		liveInfoListener = l;
	}
	
	public void setConnectListener(IKyConnectListener l){
		connectListener = l;
	}
	
	public void setSystemInfoListener(IKySystemInfoListener l){
		systemInfoListener = l;
	}
	
	public boolean hasLiveInfoListener(){
		if (liveInfoListener != null) return true;
		return false;		
	}
	
	public boolean hasSystemInfoListener(){
		if (systemInfoListener != null) return true;
		return false;
	}
	
	public void setCardListener(IKyCardListener l){
		cardListener = l;
	}
	
	/**
	 * Posted, so the change-TV listener is called on the main thread.
	 */
	public void beginChangeTv(final String tvId){		
		if (changeTvListener != null){
			post(new Runnable() {
				@Override
				public void run() {
					changeTvListener.beginChangeTV(tvId);
				}
			});
		}
	}
	
	public void notifyNoColumnData(){
		if (changeTvListener != null){
			post(new Runnable() {
				@Override
				public void run() {
					changeTvListener.onNoColumnData();
				}			
			});
		}
	}
	
	/**
	 * fromUser carries LiveStreamRunnable's first-load flag. If both column and errMsg are null,
	 * no listener method is called.
	 */
	public void dispatchColumn(final TVColumn column, final String errMsg, final boolean fromUser){
		if (liveInfoListener != null){
			post(new Runnable() {
				@Override
				public void run() {
					if (column != null)
						liveInfoListener.onReceive(column, fromUser);
					else if (errMsg != null)
						liveInfoListener.onFail(KyRsErrData.errData(0, errMsg));
				}
			});
		}
	}
	
	/**
	 * Only a non-null option reaches the listener; this path has no failure callback.
	 */
	public void dispatchOptionIn(final OptionIn option, final String errMsg){
		if (liveInfoListener != null){
			post(new Runnable() {
				@Override
				public void run() {
					if (option != null)
						liveInfoListener.onReceivedOptionIn(option);
				}
			});
		}
	}
	
	/**
	 * Only a non-null vote reaches the listener; errMsg is not passed on.
	 */
	public void dispatchVote(final Vote vote, final String errMsg){
		if (liveInfoListener != null){
			post(new Runnable() {
				@Override
				public void run() {
					if (vote != null)
						liveInfoListener.onReceivedVotes(vote);
				}
			});
		}
	}
	
	/**
	 * A null message is dropped before anything is posted.
	 */
	public void dispatchSysMessage(final SysMessage sysMsg){
		if (systemInfoListener != null){
			if (sysMsg != null){
				post(new Runnable() {
					@Override
					public void run() {
						systemInfoListener.onReceive(sysMsg);
					}
				});
			}
		}
	}
	
	/**
	 * A message takes priority over errMsg. If both are null, nothing is called.
	 */
	public void dispatchInterAction(final InterActionMsg msg, final String errMsg){
		if (interActionListener != null){
			post(new Runnable() {
				@Override
				public void run() {
					if (msg != null)
						interActionListener.onReceive(msg);
					else if (errMsg != null)
						interActionListener.onFail(KyRsErrData.errData(0, errMsg));
				}
			});
		}
	}
	
	/**
	 * Same pattern as dispatchInterAction: a card first, otherwise a failure built from errMsg
	 * with code 0.
	 */
	public void dispatchCard(final CardData card, final String errMsg){
		if (cardListener != null){
			post(new Runnable() {
				@Override
				public void run() {
					if (card != null)
						cardListener.onReceive(card);
					else if (errMsg != null)
						cardListener.onFail(KyRsErrData.errData(0, errMsg));
				}
			});
		}
	}
	
	public void notifyActionStopped(){
		if (interActionListener != null){
			post(new Runnable() {
				@Override
				public void run() {
					interActionListener.onActionStoped();
				}
			});
		}
	}
	
	public void ignoreInt(int i){}
	public void ignoreString(String s){}

	public boolean isNetworkOk(){
		return NetUtils.isNetOk(KyApiMain.instance().getContext());
	}
	
	/**
	 * Unlike isNetworkOk, this throws with ERR_CODE_NET instead of returning false.
	 */
	public boolean checkNetwork() throws KyRsException{
		if (!isNetworkOk()){
			throw new KyRsException(KyRsException.ERR_CODE_NET, "网络无连接");
		}
		return true;
	}
	
	public void reconnectWs(){
		connectWs();
	}
	
	public void closeWs(){
		disconnectWs();
	}
	
	/**
	 * Needs the online flag and a TV id that is neither null nor "0". Each manager that is already
	 * running is stopped before start, so it reconnects for the current TV id.
	 */
	public void connectWs(){
		if(!wsOnline) {//为连接则不进行当前操作
			return;
		}
		String tvId = ColumnManager.getInstance().getTvId();
		if (tvId == null || tvId.equals("0")) return;
		
		if (cardListener != null){
			WSCardManager manager = WSCardManager.getInstance(KyApiMain.instance().getContext());
			if (manager.isRunning()) manager.stop();
			manager.start(ColumnManager.getInstance().getTvId(), null);
		}

		if (liveInfoListener != null){
			WSLiveManager manager = WSLiveManager.getInstance(KyApiMain.instance().getContext());
			if (manager.isRunning()) manager.stop();
			manager.start(ColumnManager.getInstance().getTvId(), null);
		}
		
		connectSystemWs();
		
	}
	
	/**
	 * The card socket is stopped only if its listener is set. The live and system sockets are
	 * always stopped.
	 */
	public void disconnectWs(){
		if (cardListener != null){
			WSCardManager.getInstance(KyApiMain.instance().getContext()).stop();
		}

		WSLiveManager.getInstance(KyApiMain.instance().getContext()).stop();

		disconnectSystemWs();
	}
	
	public void connectSystemWs(){
		// Each socket is started when its own listener is set.
		if (systemInfoListener != null){
			WSSystemManager manager = WSSystemManager.getInstance(KyApiMain.instance().getContext());
			if (manager.isRunning()) manager.stop();
			manager.start(ColumnManager.getInstance().getTvId(), null);
		}
		if (interActionListener != null){
			WSInteractionManager iManager = WSInteractionManager.getInstance(KyApiMain.instance().getContext());
			if (iManager.isRunning()) iManager.stop();
			iManager.start(ColumnManager.getInstance().getTvId(), null);
		}
	}
	
	public void disconnectSystemWs(){
	
		// Both managers are stopped whether or not their listeners are set.
		WSSystemManager.getInstance(KyApiMain.instance().getContext()).stop();
		
		WSInteractionManager.getInstance(KyApiMain.instance().getContext()).stop();
		
	}

	
	/**
	 * The time shift of the given state becomes URLHelper.DELAY as a string. A null state resets
	 * it to "0".
	 */
	public void setTvState(TvState tvState) {
		this.tvState = tvState;
		if(this.tvState != null){
			URLHelper.DELAY = String.valueOf(this.tvState._timeShift());
		}else{
			URLHelper.DELAY = "0";
		}
	}
}
