/*
 * Singleton entry point to the SDK: init validates the caller's identity values and stores them.
 * It copies a bundled asset zip to storage on a background thread, fills the static request
 * parameters in URLHelper, checks the network, and only then hands the init listener to
 * ResourceManager. Most other methods forward listeners or ids to ResourceManager, ColumnManager
 * or DtvManager, and the programme-switching calls throw unless ResourceManager reports itself
 * initialized. Location and device setters write shared static fields in URLHelper and
 * WsDeviceInfo, so they affect every request built after the call.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import android.content.Context;
import android.location.Address;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ralrebex.remote.log.RemoteLog;
import com.ralrebex.remote.util.LogUtil;
import com.ralrebex.remote.websocket.WsDeviceInfo;
import com.ralrebex.smarttv.sdk.resource.core.ColumnManager;
import com.ralrebex.smarttv.sdk.resource.core.DtvManager;
import com.ralrebex.smarttv.sdk.resource.core.ResourceManager;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.err.KYNormalLog;
import com.ralrebex.smarttv.sdk.resource.api.err.KyErrLog;
import com.ralrebex.smarttv.sdk.resource.api.err.UExceptionHandler;
import com.ralrebex.smarttv.sdk.resource.api.exception.KyRsException;
import com.ralrebex.smarttv.sdk.resource.api.upgrade.InstallApkUtils;
import com.ralrebex.smarttv.sdk.resource.api.upgrade.VersionData;
import com.ralrebex.smarttv.sdk.resource.api.util.Constants;
import com.ralrebex.smarttv.sdk.resource.api.util.FileUtil;
import com.ralrebex.smarttv.sdk.resource.api.util.StringUtils;
import com.ralrebex.smarttv.sdk.resource.api.util.ThreadUtil;
import com.ralrebex.smarttv.sdk.resource.loader.SendAdLogRunnable;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;
import com.ralrebex.smarttv.sdk.resource.ws.manager.ConnectManager;

import java.io.File;

public class KyApiMain
{
	private static final String TAG = KyApiMain.class.getName();
	public static final String CLIP_IMAGE_URL = "http://img1.images.example/imgp/imgp?u=";
	/**
	 * Volatile is required by the double-checked locking in instance(), so another thread never
	 * sees a half-constructed object.
	 */
	private static volatile KyApiMain instance;
	private KyApiResource mKyApiResource;
	private KyApiUser mKyUserApi;
	private KyApiMessage mKyApiMessage;

	/**
	 * Static and public; setTestVersion changes it together with the host and connection mode.
	 */
	public static boolean TEST_VERSION = false; // 默认是正式版本

	public KyApiResource getResourceApi()
	{
		return mKyApiResource;
	}

	public KyApiUser getUserApi()
	{
		return mKyUserApi;
	}

	public KyApiMessage getKyApiMessage()
	{
		return mKyApiMessage;
	}

	boolean bSettedCopyright = false;

	/**
	 * The ResourceManager singleton is created before the three API objects, which are built once
	 * and returned by the getters above.
	 */
	private KyApiMain()
	{
		ResourceManager.getInstance();
		mKyApiResource = new KyApiResource();
		mKyUserApi = new KyApiUser();
		mKyApiMessage = new KyApiMessage();
	}

	/**
	 * The outer null check avoids locking on every call; the inner check stops two threads that
	 * both saw null from each creating an instance.
	 */
	public static KyApiMain instance()
	{
		if (instance == null)
		{
			synchronized (KyApiMain.class)
			{
				if (instance == null)
				{
					instance = new KyApiMain();
				}
			}
		}
		return instance;
	}

	/**
	 * Means only that init passed its argument and network checks; whether the SDK is actually
	 * ready is asked of ResourceManager through isInitSuccess.
	 */
	boolean bInited = false;

	private Context mApp;
	/**
	 * Defaults only; init replaces both with the caller's non-empty values.
	 */
	private String mAppChannel = "799901"; // 应用渠道ID
	private String mVendorId = "tvvendor"; // 应用标识ID
	private String mMachineCode;
	private String mPublicKey;

	private int mScreenWidth;
	private int mScreenHeight;
	private IKyInitListener initListener;

	public boolean init(Context app, String appChannel, String vendorId, String machineCode, IKyInitListener listener) throws KyRsException
	{
		Console.d(TAG, "init:bInited=" + bInited);

		// A repeated call after success returns true without validating again or replacing the
		// listener; after a network failure bInited stays false, so a later call runs in full.
		if (bInited) return true;

		// Logged before validation, so calls that go on to throw are logged too.
		KYNormalLog.add(KYNormalLog.LOG_INIT, null);

		// Arguments are checked in this order, and the first empty one throws; nothing has been
		// stored at that point.
		if (app == null)
		{
			throw new KyRsException("Application 不能为空!");
		} else if (StringUtils.isNull(appChannel))
		{
			throw new KyRsException("appChannel 不能为空!");
		} else if (StringUtils.isNull(vendorId))
		{
			throw new KyRsException("vendorId 不能为空!");
		} else if (StringUtils.isNull(machineCode))
		{
			throw new KyRsException("machineCode 不能为空!");
		}

		// These must be assigned before initClientParams and the background copy run, because both
		// read the fields rather than the parameters.
		mApp = app;
		mAppChannel = appChannel;
		mVendorId = vendorId;
		mMachineCode = machineCode;
		initListener = listener;

		/** 初始化 默认的maszip */
		ThreadUtil.executThread(new Runnable() {

			@Override
			public void run()
			{
				initDefaultSysMsgZip(mApp); // 此处初始化默认的maszip包
											// 非UI阻塞如果没有copy也可能导致两次copy
			}
		});

		// Runs on the calling thread while the asset copy may still be in progress.
		initClientParams(app);

		// An exception from checkNetwork is treated the same as having no network.
		boolean hasNet = false;
		try
		{
			hasNet = ResourceManager.getInstance().checkNetwork();
		} catch (KyRsException e)
		{
		}
		if (!hasNet)
		{
			// initFailure reports through the listener's onFail, so the caller receives both a
			// callback and the false return.
			initFailure("没有网络,初始化失败！");
			return false;
		}
		// Installed process-wide, and only after the network check passes.
		Thread.setDefaultUncaughtExceptionHandler(new UExceptionHandler());
		bInited = true;
		ResourceManager.getInstance().init(initListener); // 注意:在初始化成功后才开始给listener中设置回调接口
		return bInited;
	}

	public boolean isInvokeInit()
	{
		return bInited;
	}

	/**
	 * Reuses the values an earlier init stored; it does not repeat the asset copy or the
	 * client-parameter setup. If init never got past validation, mApp is null and this throws.
	 */
	public void reInit() throws KyRsException
	{
		if (isInitSuccess())
		{
			return;
		}

		if (mApp == null)
		{
			throw new KyRsException("Application 不能为空!");
		} else if (StringUtils.isNull(mAppChannel))
		{
			throw new KyRsException("appChannel 不能为空!");
		} else if (StringUtils.isNull(mVendorId))
		{
			throw new KyRsException("vendorId 不能为空!");
		} else if (StringUtils.isNull(mMachineCode))
		{
			throw new KyRsException("machineCode 不能为空!");
		}

		boolean hasNet = false;
		try
		{
			hasNet = ResourceManager.getInstance().checkNetwork();
		} catch (KyRsException e)
		{
		}
		if (!hasNet)
		{
			initFailure("没有网络,初始化失败2！");
			return;
		}
		ResourceManager.getInstance().init(initListener); // 注意:在初始化成功后才开始给listener中设置回调接口
	}
	

	/**
	 * Clears bInited, so the next init call runs again instead of returning early.
	 */
	private void initFailure(String errMsg)
	{
		bInited = false;
		if (initListener != null)
		{
			// The default message is substituted only inside the listener branch, so with no
			// listener the error log receives the original value.
			if (errMsg == null)
				errMsg = "初始化失败！";
			KyRsErrData result = new KyRsErrData();
			result.setErrMsg(errMsg);
			initListener.onFail(result);
		}
		KyErrLog.log_e(KyErrLog.ERROR_TYPE_LOGIC, "KyApiMain", "initFailure", errMsg);
	}

	public void destory(Context context)
	{
		KYNormalLog.add(KYNormalLog.LOG_CLOSE, null);
	}

	/**
	 * Unlike isInvokeInit, this reflects ResourceManager's own state, which is set after
	 * ResourceManager.init completes.
	 */
	public boolean isInitSuccess()
	{
		return ResourceManager.getInstance().isInitialized();
	}

	public IKyInitListener getInitListener()
	{
		return initListener;
	}

	// 开通直播信息推送
	public void openLiveInfoFun(IKyLiveInfoListener listener)
	{
		ResourceManager.getInstance().setLiveInfoListener(listener);
	}

	public void closeLiveInfo()
	{
	}

	public void openSystemInfoFun(IKySystemInfoListener listener)
	{
		ResourceManager.getInstance().setSystemInfoListener(listener);
	}

	public void setConnectListner(IKyConnectListener listener)
	{
		ResourceManager.getInstance().setConnectListener(listener);
	}

	public void closeSystemInfo()
	{
	}

	public void openInterActionFun(IKyInterActionListener listener)
	{
		ResourceManager.getInstance().setInterActionListener(listener);
	}

	public void closeInterAction()
	{
	}

	public void closeResource()
	{
	}

	public void setChangeTv4ResourceListener(IKyChangeTv4ResourceListener listener)
	{
		ResourceManager.getInstance().setChangeTvListener(listener);
	}

	public void setLocation(IKyRsGetLocation callback)
	{
		ResourceManager.getInstance().setLocationListener(callback);
	}

	// 开通卡片推送
	public void openCardFun(IKyCardListener listener)
	{
		ResourceManager.getInstance().setCardListener(listener);
	}

	public void closeCardFun()
	{
	}

	public void setLocation(Address addr)
	{
		// A null address is ignored. Otherwise the coordinates are stored as text and the address
		// joins locality and first line with no separator, nulls becoming empty: locality "A" and
		// line "B St" give "AB St".
		if (addr != null)
		{
			URLHelper.LATITUDE = String.valueOf(addr.getLatitude());
			URLHelper.LONGITUDE = String.valueOf(addr.getLongitude());
			String locality = addr.getLocality();
			String addrLine = addr.getAddressLine(0);
			URLHelper.ADDRESS = (locality == null ? "" : locality) + (addrLine == null ? "" : addrLine);

			WsDeviceInfo.setAddress(URLHelper.ADDRESS);// 网络颖的设置
			WsDeviceInfo.setLatitude(URLHelper.LATITUDE);
			WsDeviceInfo.setLongitude(URLHelper.LONGITUDE);
		}
	}

	public void setLocation(String lon, String lat, String strAddress)
	{
		// The arguments are stored only when both coordinates are non-null; note longitude comes
		// first. strAddress is stored even if null, and only the address is pushed to
		// WsDeviceInfo.
		if (lon != null && lat != null)
		{
			URLHelper.LATITUDE = lat;// 纬度
			URLHelper.LONGITUDE = lon;// 经度
			URLHelper.ADDRESS = strAddress;

			WsDeviceInfo.setAddress(URLHelper.ADDRESS);// 网络颖的设置
		}
	}

	/**
	 * 设置当前电视状态
	 * 
	 * @param tv
	 */

	public void setTvState(TvState tv)
	{
		ResourceManager.getInstance().setTvState(tv);
	}

	public void setCopyrightId(String copyrightId)
	{
		if (StringUtils.isNull(copyrightId)) return;
		URLHelper.COPYRIGHT_ID = copyrightId;
		bSettedCopyright = true;
	}

	// true：测试 false：正式
	public void setTestVersion(boolean test)
	{
		TEST_VERSION = test;
		URLHelper.initHost(test);
		ConnectManager.setTestMode(test);
	}

	// 测试需要设置copyrightId
	public void setTestVersion(boolean test, String copyrightId)
	{
		TEST_VERSION = test;
		URLHelper.initHost(test);
		ConnectManager.setTestMode(test);
		if (StringUtils.isNull(copyrightId)) return;
		URLHelper.COPYRIGHT_ID = copyrightId;
		bSettedCopyright = true;
	}

	/**
	 * * 切换节目
	 * 
	 * @param tvId
	 * @throws KyRsException
	 *             如果SDK初始化未成功则抛出此异常
	 */
	public void changeTv(String tvId) throws KyRsException
	{
		changeTv(tvId, true);
	}

	/**
	 * * 切换节目
	 * 
	 * @param tvId
	 * @param fromChannel
	 * @throws KyRsException
	 *             如果SDK初始化未成功则抛出此异常
	 */
	public void changeTv(String tvId, boolean fromChannel) throws KyRsException
	{
		if (!isInitSuccess())
		{
			throw new KyRsException("还没有初始化成功!");
		}
		ColumnManager.getInstance().changeTv(tvId, fromChannel);
	}

	/**
	 * * 切换专题
	 * 
	 * @param columnId
	 *            专题id
	 * @param cntId
	 *            专题所属的节目id
	 */
	public void changeColumn(String columnId, String cntId) throws KyRsException
	{
		if (!isInitSuccess())
		{
			throw new KyRsException("还没有初始化成功!");
		}
		// The two ids are passed to ColumnManager in the opposite order from this method's
		// parameters.
		ColumnManager.getInstance().changeColumn(cntId, columnId);
	}

	public void changeDtvByName(String name, IKyDtvListener listener) throws KyRsException
	{
		if (!isInitSuccess())
		{
			throw new KyRsException("还没有初始化成功!");
		} else if (StringUtils.isNull(name) || listener == null)
		{
			throw new KyRsException("参数不能为空!");
		}
		// Lookup by name passes mode 1; changeDtvById passes 0 for lookup by id.
		DtvManager.getInstance().changeTvForDtv(name, 1, true, listener);
	}

	public void changeDtvById(String dtvId, IKyDtvListener listener) throws KyRsException
	{
		if (!isInitSuccess())
		{
			throw new KyRsException("还没有初始化成功!");
		} else if (StringUtils.isNull(dtvId) || listener == null)
		{
			throw new KyRsException("参数不能为空!");
		}
		DtvManager.getInstance().changeTvForDtv(dtvId, 0, true, listener);
	}

	public String getTvId()
	{
		return ColumnManager.getInstance().getTvId();
	}

	public String getColumnId()
	{
		return ColumnManager.getInstance().getColumnId();
	}

	public String getColumnName()
	{
		return ColumnManager.getInstance().getColumnName();
	}

	@Deprecated
	public void sendAdLog(String logs, IKyDefaultListener listener)
	{
		ResourceManager.getInstance().getLoader().load(new SendAdLogRunnable(logs, listener));
	}

	public int[] getScreenWH()
	{
		// A new array on each call; both values are 0 until init has run initClientParams.
		return new int[] { mScreenWidth, mScreenHeight };
	}

	public Context getContext()
	{
		return mApp;
	}

	public int getScreenWidth()
	{
		return mScreenWidth;
	}

	public int getScreenHeight()
	{
		return mScreenHeight;
	}

	public boolean checkUserId() throws KyRsException
	{
		// Never returns false: an empty USER_ID throws with ERR_CODE_USERID_NOT_EXIST.
		if (StringUtils.isNull(URLHelper.USER_ID)) { throw new KyRsException(KyRsException.ERR_CODE_USERID_NOT_EXIST, "用户ID不存在"); }
		return true;
	}

	/**
	 * Copies the identity values into URLHelper's static fields and derives the screen size and
	 * client agent from them, so it must run after init has stored the fields.
	 */
	private void initClientParams(Context context)
	{
		URLHelper.VENDOR_ID = mVendorId;
		URLHelper.UA = mVendorId;
		URLHelper.IMEI_MAC = mMachineCode;
		URLHelper.UNIQ_ID = URLHelper.IMEI_MAC;
		URLHelper.APP_CHANNEL = mAppChannel;
		DisplayMetrics dm = mApp.getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		VersionData vd = InstallApkUtils.getVersion(context);
		if (vd != null)
		{
			// When no version data is found, APP_VERSION keeps whatever value it already had.
			Constants.APP_VERSION = vd.getVersionName();
		}

		String deviceModel = URLHelper.DEVICE_MODEL;// 设备型号
		// A model already set through initDeviceInfo is kept; otherwise the system model is used
		// and saved.
		if (StringUtils.isNull(deviceModel))
		{
			deviceModel = android.os.Build.MODEL;
			URLHelper.DEVICE_MODEL = deviceModel;
		}
		String deviceSize = URLHelper.DEVICE_SIZE;// 设备内存
		// With no memory size given, "0" is stored so the agent string below always has six slash
		// separators.
		if (StringUtils.isNull(deviceSize))
		{
			deviceSize = "0";
			URLHelper.DEVICE_SIZE = deviceSize;
		}

		Console.d(TAG, "versionName:" + Constants.APP_VERSION + ";screen width = " + dm.widthPixels + "   screen height = " + dm.heightPixels + "--"
				+ dm.densityDpi + "--" + dm.density);

		// Builds model/Android/release/width*height/version/channel/size, for example
		// "M1/Android/9/1920*1080/2.0/799901/0".
		StringBuilder sb = new StringBuilder();
		sb.append(deviceModel).append("/");
		sb.append("Android").append("/").append(android.os.Build.VERSION.RELEASE).append("/").append(dm.widthPixels + "*" + dm.heightPixels).append("/")
				.append(Constants.APP_VERSION).append("/").append(mAppChannel).append("/").append(deviceSize);

		URLHelper.CLIENT_AGENT = sb.toString();
	}

	private static final String DEFAULT_ZIP_NAME = "default_zip";

	public static String getDefaultDataAbsolutePath(Context context)
	{
		// Falls back to internal storage when no KYTV directory is set, the same resolution
		// initDefaultSysMsgZip uses, so this returns where that copy lands: a directory "/x" gives
		// "/x/downloaded_default_zip".
		String path = FileUtil.getKYTvDirPath(); // 必须使用KYTV上层目录
		if (TextUtils.isEmpty(path))
		{
			path = FileUtil.getInternalMemoryRootPath(context);
		}
		path = path + "/" + "downloaded_" + DEFAULT_ZIP_NAME;

		return path;
	}

	// 设置KYTV目录
	public static void setKyTvDir(String fullFolderPath)
	{
		// Changes the base directory for every later path lookup here and in KyApiMessage.
		FileUtil.setKyTvDirPath(fullFolderPath);
	}

	private static final String[] SYSMSG_ZIP_NAMES = { DEFAULT_ZIP_NAME };

	// 初始化默认的资源
	private void initDefaultSysMsgZip(Context context)
	{
		String path = FileUtil.getKYTvDirPath(); // 必须使用KYTV上层目录
		if (TextUtils.isEmpty(path))
		{
			path = FileUtil.getInternalMemoryRootPath(context); // resource
																// 目录
		}

		for (int i = 0; i < SYSMSG_ZIP_NAMES.length; i++)
		{
			String assetsFileName = SYSMSG_ZIP_NAMES[i] + ".zip"; // asstes目录下的文件名称
			String writeName = "downloaded_" + SYSMSG_ZIP_NAMES[i];
			boolean isWrite = new File(path, writeName).exists();
			if (!isWrite) // 已经解压出来 不再要求解压
			{
				FileUtil.writeAssetZipFileToData(mApp, assetsFileName, path, writeName);
			}
		}
	}

	/**
	 * 初始化设备信息，model为空时使用系统的设备型号
	 */
	public void initDeviceInfo(String model, String memory, String uniqId, String ssid)
	{

		// An empty model resets DEVICE_MODEL to the system model but leaves WsDeviceInfo's model
		// untouched; the other empty arguments leave their previous values in place.
		if (!StringUtils.isNull(model))
		{
			WsDeviceInfo.setDeviceModel(model);
			URLHelper.DEVICE_MODEL = model;
		} else
		{
			URLHelper.DEVICE_MODEL = Build.MODEL;
		}
		if (!StringUtils.isNull(memory))
		{
			WsDeviceInfo.setDeviceSize(memory);
			URLHelper.DEVICE_SIZE = memory;
		}
		if (!StringUtils.isNull(uniqId))
		{
			// A non-empty uniqId replaces the machineCode that init stored in IMEI_MAC and
			// UNIQ_ID.
			URLHelper.IMEI_MAC = uniqId;
			URLHelper.UNIQ_ID = URLHelper.IMEI_MAC;
			WsDeviceInfo.setImeiMac(uniqId);
			WsDeviceInfo.setUniqId(URLHelper.IMEI_MAC);// 网络颖的设置
		}
		if (!StringUtils.isNull(ssid))// 网络颖的设置
		{
			URLHelper.SSID = ssid;
			WsDeviceInfo.setSsid(ssid);
		}

	}

	/**
	 * 注意:该接口只是属于位置类接口请使用: {@link #setLocation}
	 * 
	 * @param localAddr
	 */
	public void setLocalAddress(String localAddr)
	{
		// Coordinates are left untouched; an empty address is ignored.
		if (StringUtils.isNull(localAddr)) return;
		URLHelper.ADDRESS = localAddr;
		WsDeviceInfo.setAddress(localAddr);// 网络颖的设置
	}

	/**
	 * 设置是否开启 Log
	 * 
	 * @param flag
	 */
	public void switchLog(boolean flag)
	{
		// A single switch controls all three loggers together.
		Console.isDebug = flag;
		RemoteLog.enabled = flag;
		LogUtil.enabled = flag;
	}

	public static void toast(Context context, String msg)
	{
	}

	public String getBaseParams()
	{
		return URLHelper.getBaseParams(true);
	}
}
