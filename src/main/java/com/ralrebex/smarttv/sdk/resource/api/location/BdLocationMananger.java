/*
 * Provides one shared instance that finds the device's location and address, and caches the last
 * result for a set time. After initial(), the getAddress and getOfflineAddress methods return the
 * cached Address, or they start a lookup and return null, and registered callbacks then receive
 * the outcome. A lookup runs the Baidu LocationClient and, on the online path, the Android GPS and
 * network providers, while a Handler message on the main looper serves as the timeout. The first
 * source to succeed stops all the others, stores the address and fires the callbacks; if none
 * succeeds, the timeout message reports errorCode instead.
 */
package com.ralrebex.smarttv.sdk.resource.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralrebex.smarttv.sdk.resource.api.KyApiMain;
import com.ralrebex.smarttv.sdk.resource.api.asyncTask.KyAsyncTask;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BdLocationMananger {
    /**
     * Age in ms after which the cached address is dropped: 5 * 60 * 1000 = 300000, so five
     * minutes. setTimeExpiration overrides it through location_expiration.
     */
    private static final long DEFAULT_LOCATION_EXPIRATION = 5 * 60 * 1000;
    /**
     * Timeout for an online lookup, 60000 ms by default. It is static, so calling setTimeOut on
     * the singleton changes it for every later startLocationServer call.
     */
    private static long OUT_TIME_VALUE = 1 * 60 * 1000;
    /**
     * Fixed timeout of 3000 ms for the offline path, which only asks the Baidu client.
     */
    private static final long OFFLINE_OUT_TIME_VALUE = 3 * 1000;
    /**
     * The what value of the one Handler message used as the lookup timeout. Posting it schedules
     * the error report, and removing it cancels that report.
     */
    private static final int APP_STOP_LOCATION_SERVICE = 0;
    private static BdLocationMananger mInstance = null;
    private static long location_expiration = DEFAULT_LOCATION_EXPIRATION;
    /**
     * Codes passed as error to LocationCallBack. A success passes LOC_OK together with an Address,
     * while the timeout handler passes the current errorCode with a null address.
     */
    public static final int LOC_OK = 0;
    public static final int LOC_GPS_OFF = 1;
    public static final int LOC_NET_OFF = 2;
    public static final int LOC_ALL_OFF = 3;
    public static final int LOC_OUT_TIME = 4;
    public static final int LOC_UNKONWN_ERROR = 5;
    /**
     * Limit on pending callbacks: registering a new one while the list holds 100 entries drops the
     * oldest entry at index 0.
     */
    private static final int MAX_CALLBACK_NUM = 100;
    /**
     * Minimum time (10000 ms) and minimum distance (100 m) between updates, as requested from the
     * Android providers.
     */
    private static final int TEN_SECONDS = 1000 * 10;
    private static final int HUN_METERS = 100;
    public static final String BAIDU_PROVIDER = "baidu_provider";
    /**
     * Only creates the Baidu client if it is true when initial runs; the start methods also check
     * it on each call.
     */
    private boolean mIsBDLocOn = true;
    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = null;
    private String mProductName = "baidu";
    private boolean mDisableCache = true;
    /**
     * Outcome of the current lookup, shared by all paths. The start methods set a failure default,
     * a fix sets LOC_OK, and the timeout message reports whatever value it holds when it fires.
     */
    private int errorCode = LOC_OK;
    private LocationManager mLocationManager;
    /**
     * Last resolved address, treated as fresh for location_expiration ms after lastLocationTime;
     * null means there is none or it has expired.
     */
    private Address lastAddress = null;
    /**
     * The geocoding task in flight, or null. While it is non-null, later Android fixes start no
     * new task.
     */
    private GeocodingTask mGeocodingTask = null;
    public long lastLocationTime = 0;
    /**
     * Pending one-shot callbacks, held as soft references so the garbage collector may clear one
     * that nothing else holds. Cleared entries are skipped, but they stay in the list and count
     * toward the limit until the next callback round.
     */
    private ArrayList<SoftReference<LocationCallBack>> mLocationCallBacks = null;
    private Context mContext = null;
    private Handler handler = null;
    /**
     * Set at the end of initial. While it is false, the getAddress methods and the
     * recalculate-only getOfflineAddress return null and start nothing.
     */
    private boolean bInited = false;

    private BdLocationMananger() {
    }

    /**
     * Creates the single instance lazily; the method is synchronized so that concurrent first
     * calls share one object.
     */
    public static synchronized BdLocationMananger getInstance() {
        if (mInstance == null) {
            mInstance = new BdLocationMananger();
        }
        return mInstance;
    }

    public void initial(Context context, String productName) {
        initial(context, productName, true);
    }

    /**
     * Must run before any lookup, because it creates the callback list, the timeout Handler and
     * the location clients, and only then marks the instance ready. Calling it again replaces the
     * list, so callbacks registered earlier are dropped without being called.
     */
    public void initial(Context context, String productName, boolean disableCache) {
        if (context == null) {
            throw new InvalidParameterException("context is null");
        }
        mLocationCallBacks = new ArrayList<SoftReference<LocationCallBack>>();
        mContext = context;
        mProductName = productName;
        mDisableCache = disableCache;
        initHandler();
        initLocationServer();
        bInited = true;
    }

    /**
     * Affects whether the Baidu client exists only if called before initial; after that it only
     * changes which sources the start methods use.
     */
    public void setBaiduOn(boolean on) {
        mIsBDLocOn = on;
    }

    private void initHandler() {
        // Bound to the main looper, so the timeout report and the callbacks it triggers run on the
        // main thread.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // On timeout, stops every source and then reports errorCode with a message
                    // chosen from it. LOC_OK and LOC_UNKONWN_ERROR fall to the default case and
                    // send an empty message.
                    case APP_STOP_LOCATION_SERVICE:
                        stopLocationServer();
                        String message = "";
                        switch (errorCode) {
                            case LOC_GPS_OFF:
                                message = "糟糕！检测不到地理位置信息哦亲，请在手机设置中开启GPS功能";
                                break;
                            case LOC_NET_OFF:
                                message = "糟糕！检测不到地理位置信息哦亲，请在手机设置中开启无线网络定位功能";
                                break;
                            case LOC_ALL_OFF:
                                message = "糟糕！检测不到地理位置信息哦亲，请在手机设置中开启GPS或者无线网络定位功能";
                                break;
                            case LOC_OUT_TIME:
                                message = "糟糕！定位失败，请稍后再试";
                                break;
                            default:
                                break;
                        }
                        doCallBacks(errorCode, message, null);
                        break;
                }
                return false;
            }
        });
    }

    private class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation locaiton) {
            if (locaiton != null) {
                int type = locaiton.getLocType();
                // Failure result types reported by the Baidu SDK
                if (type == 62 || type == 63 || type == 67 || type == 68) {
                    return;
                }
                // Types above 161 are ignored as well.
                if (type <= 161) {
                    errorCode = LOC_OK;
                    stopLocationServer();
                    // Stored before the callbacks run, with lastLocationTime, so a callback that
                    // calls getAddress(false) gets this address back from the cache.
                    lastAddress = new Address(Locale.getDefault());
                    lastAddress.setLatitude(locaiton.getLatitude());
                    lastAddress.setLongitude(locaiton.getLongitude());
                    lastAddress.setLocality(locaiton.getCity());
                    lastLocationTime = System.currentTimeMillis();
                    StringBuffer address = new StringBuffer();
                    // Example: district "A", street "B" gives "AB". If either is null, the city is
                    // put first; a missing part adds nothing.
                    if (locaiton.getDistrict() == null || locaiton.getStreet() == null)
                        address.append(locaiton.getCity() == null ? "" : locaiton.getCity());
                    address.append(locaiton.getDistrict() == null ? "" : locaiton.getDistrict());
                    address.append(locaiton.getStreet() == null ? "" : locaiton.getStreet());
                    // The built line is stored only when the SDK also gave a full address string;
                    // otherwise the Address has no first line.
                    if (locaiton.getAddrStr() != null) {
                        lastAddress.setAddressLine(0, address.toString());
                    }
                    doCallBacks(errorCode, "", lastAddress);
                }
            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocaiton) {
        }
    }

    /**
     * Fetches the Android LocationManager and, when the Baidu flag is on, builds and configures
     * the Baidu client. A failure in either try leaves the related field unset; the start methods
     * check mLocationManager for null, and their own catch handles failures with the client.
     */
    private void initLocationServer() {
        try {
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mIsBDLocOn) {
                boolean isGPSOpen = GpsHelper.isOPen(mLocationManager);
                myListener = new LocationReceiver();
                LocationClientOption option = new LocationClientOption();
                option.setOpenGps(isGPSOpen);
                // The priority depends on whether GPS was reported open when initial ran; this
                // option is not changed again if GPS is switched later.
                if (!isGPSOpen) {
                    option.setPriority(2);
                } else {
                    option.setPriority(1);
                }
                option.setPoiExtraInfo(true);
                option.setAddrType("all");
                option.setCoorType("bd09ll");
                option.disableCache(mDisableCache);
                option.setServiceName("com.baidu.location.service_v2.9");
                mLocationClient = new LocationClient(mContext);
                mLocationClient.setAK("YOUR_BAIDU_AK");
                mLocationClient.registerLocationListener(myListener);
                mLocationClient.setLocOption(option);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the static online timeout, starting with the next startLocationServer call; it does
     * not affect a timeout already posted.
     */
    public void setTimeOut(long timeout) {
        OUT_TIME_VALUE = timeout;
    }

    /**
     * Changes how long a cached address counts as fresh; each getAddress call checks this value.
     */
    public void setTimeExpiration(long expiration) {
        location_expiration = expiration;
    }

    /**
     * Returns the cached address when it is fresh and recalculate is false. Otherwise it starts an
     * online lookup and returns null, and the result goes only to callbacks registered earlier, to
     * KyApiMain and to the cache. Example with the default expiry: a fix at time T is returned at
     * T + 4 min, but at T + 6 min a new lookup starts.
     */
    public Address getAddress(boolean recalculate) {
        if (bInited == false) {
            return null;
        }
        // lastLocationTime starts at 0, so before any fix the difference is the whole clock value
        // and the cache counts as expired.
        if (System.currentTimeMillis() - lastLocationTime > location_expiration) {
            lastAddress = null;
        }
        if (lastAddress != null && recalculate == false) {
            return lastAddress;
        }
        lastAddress = null;
        startLocationServer();
        return null;
    }

    /**
     * Uses the same cache rule as getAddress, but it keeps lastAddress when recalculate is true,
     * and it only asks the Baidu client, with the 3000 ms timeout.
     */
    public Address getOfflineAddress(boolean recalculate) {
        if (bInited == false) {
            return null;
        }
        if (System.currentTimeMillis() - lastLocationTime > location_expiration) {
            lastAddress = null;
        }
        if (lastAddress != null && recalculate == false) {
            return lastAddress;
        }
        startOfflineLocationServer();
        return null;
    }

    /**
     * Callback form. It registers the callback once, comparing it with equals against live
     * entries, then starts an online lookup and returns null. A fresh cached address is returned
     * directly, and the callback is then neither stored nor called. A null callback starts
     * nothing.
     */
    public Address getAddress(boolean recalculate, LocationCallBack callback) {
        if (bInited == false) {
            return null;
        }
        if (System.currentTimeMillis() - lastLocationTime > location_expiration) {
            lastAddress = null;
        }
        if (lastAddress != null && recalculate == false) {
            return lastAddress;
        }
        if (callback != null) {
            LocationCallBack shedCallback;
            boolean bExist = false;
            for (int i = 0; i < mLocationCallBacks.size(); i++) {
                shedCallback = mLocationCallBacks.get(i).get();
                if (shedCallback != null && shedCallback.equals(callback)) {
                    bExist = true;
                    break;
                }
            }
            if (!bExist) {
                if (mLocationCallBacks.size() >= MAX_CALLBACK_NUM) {
                    mLocationCallBacks.remove(0);
                }
                SoftReference<LocationCallBack> callbackReference = new SoftReference<LocationCallBack>(
                        callback);
                mLocationCallBacks.add(callbackReference);
            }
            startLocationServer();
            return null;
        } else {
            return null;
        }
    }

    /**
     * Callback form of the offline lookup, with the same registration rules as getAddress. It
     * requires initial to have run, since it uses the callback list and the handler created there.
     */
    public Address getOfflineAddress(boolean recalculate, LocationCallBack callback) {
        if (System.currentTimeMillis() - lastLocationTime > location_expiration) {
            lastAddress = null;
        }
        if (lastAddress != null && recalculate == false) {
            return lastAddress;
        }
        if (callback != null) {
            LocationCallBack shedCallback;
            boolean bExist = false;
            for (int i = 0; i < mLocationCallBacks.size(); i++) {
                shedCallback = mLocationCallBacks.get(i).get();
                if (shedCallback != null && shedCallback.equals(callback)) {
                    bExist = true;
                    break;
                }
            }
            if (!bExist) {
                if (mLocationCallBacks.size() >= MAX_CALLBACK_NUM) {
                    mLocationCallBacks.remove(0);
                }
                SoftReference<LocationCallBack> callbackReference = new SoftReference<LocationCallBack>(
                        callback);
                mLocationCallBacks.add(callbackReference);
            }
            startOfflineLocationServer();
            return null;
        } else {
            return null;
        }
    }

    /**
     * Removes the first live entry equal to callback, so it is not called in the next round. A
     * callback that is not in the list, or that the garbage collector has already cleared, changes
     * nothing.
     */
    public void removeLocation(LocationCallBack callback) {
        LocationCallBack shedCallback;
        SoftReference<LocationCallBack> shedReference;
        for (int i = 0; i < mLocationCallBacks.size(); i++) {
            shedReference = mLocationCallBacks.get(i);
            shedCallback = mLocationCallBacks.get(i).get();
            if (shedCallback != null && shedCallback.equals(callback)) {
                mLocationCallBacks.remove(shedReference);
                break;
            }
        }

    }

    /**
     * Stops every source and drops pending callbacks without calling them. The instance stays
     * initialised, so a later lookup starts the sources again.
     */
    public void destroy() {
        stopLocationServer();
        mLocationCallBacks.clear();
    }

    /**
     * Cancels the pending timeout, unregisters the Android listener, stops the Baidu client and
     * cancels any geocoding task. Both success paths and the timeout handler call it first, so the
     * other sources are shut down once a lookup ends.
     */
    private void stopLocationServer() {
        if (handler.hasMessages(APP_STOP_LOCATION_SERVICE)) {
            handler.removeMessages(APP_STOP_LOCATION_SERVICE);
        }
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(listener);
        }
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        if (mGeocodingTask != null) {
            mGeocodingTask.cancel();
            mGeocodingTask = null;
        }
    }

    /**
     * Offline lookup: only the Baidu client is asked, with a timeout of 3000 ms. If starting it
     * throws, LOC_UNKONWN_ERROR is reported after 100 ms; when that message fires,
     * stopLocationServer removes the 3000 ms message posted after the catch, so the callbacks run
     * once.
     */
    private void startOfflineLocationServer() {
        try {
            if (handler.hasMessages(APP_STOP_LOCATION_SERVICE)) {
                handler.removeMessages(APP_STOP_LOCATION_SERVICE);
            }
            // Default result if nothing answers before the timeout; a fix resets it to LOC_OK.
            errorCode = LOC_OUT_TIME;

            if (mIsBDLocOn) {
                if (!mLocationClient.isStarted()) {
                    mLocationClient.start();
                }
                mLocationClient.requestLocation();
            }
        } catch (Exception e) {
            stopLocationServer();
            errorCode = LOC_UNKONWN_ERROR;
            if (handler.hasMessages(APP_STOP_LOCATION_SERVICE)) {
                handler.removeMessages(APP_STOP_LOCATION_SERVICE);
            }
            handler.sendMessageDelayed(handler.obtainMessage(APP_STOP_LOCATION_SERVICE), 100);
        }
        handler.sendMessageDelayed(handler.obtainMessage(APP_STOP_LOCATION_SERVICE),
                OFFLINE_OUT_TIME_VALUE);
    }

    /**
     * Online lookup. It restarts the Baidu client when that is enabled, registers each Android
     * provider that is on, and picks the failure code to report if nothing answers within
     * OUT_TIME_VALUE.
     */
    private void startLocationServer() {
        try {
            // Clearing the cache here means a getAddress(false) call made during the lookup starts
            // it again, until a fix arrives.
            lastAddress = null;
            if (handler.hasMessages(APP_STOP_LOCATION_SERVICE)) {
                handler.removeMessages(APP_STOP_LOCATION_SERVICE);
            }
            // Clears any earlier provider registration before the providers are requested again
            // below.
            if (mLocationManager != null) {
                mLocationManager.removeUpdates(listener);
            }

            if (mIsBDLocOn) {
                if (!mLocationClient.isStarted()) {
                    mLocationClient.start();
                }
                mLocationClient.requestLocation();
            }
            errorCode = LOC_OUT_TIME;
            // With both Android providers off and Baidu disabled, nothing can answer, so
            // LOC_ALL_OFF is reported after 100 ms instead of after the timeout. With Baidu on,
            // the lookup keeps waiting, and LOC_ALL_OFF is reported only if Baidu gives no fix.
            if (mLocationManager != null) {
                if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        && !mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    errorCode = LOC_ALL_OFF;
                    if (!mIsBDLocOn) {
                        handler.sendMessageDelayed(handler.obtainMessage(APP_STOP_LOCATION_SERVICE),
                                100);
                        return;
                    }
                }
            }
            // The checks run in order, and the last one that applies wins, except that LOC_ALL_OFF
            // stays. Example: GPS off and network on leaves LOC_GPS_OFF.
            if (mLocationManager != null
                    && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, TEN_SECONDS,
                        HUN_METERS, listener);
            } else if (errorCode != LOC_ALL_OFF) {
                errorCode = LOC_GPS_OFF;
            }

            // Further examples: GPS on and network off leaves LOC_NET_OFF, and both on keeps
            // LOC_OUT_TIME.
            if (mLocationManager != null
                    && mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        TEN_SECONDS, HUN_METERS, listener);
            } else if (errorCode != LOC_ALL_OFF) {
                errorCode = LOC_NET_OFF;
            }
            // Arms the timeout; a success before it fires removes this message through
            // stopLocationServer or doCallBacks.
            handler.sendMessageDelayed(handler.obtainMessage(APP_STOP_LOCATION_SERVICE),
                    OUT_TIME_VALUE);
        } catch (Exception e) {
            stopLocationServer();
            errorCode = LOC_UNKONWN_ERROR;
            if (handler.hasMessages(APP_STOP_LOCATION_SERVICE)) {
                handler.removeMessages(APP_STOP_LOCATION_SERVICE);
            }
            handler.sendMessageDelayed(handler.obtainMessage(APP_STOP_LOCATION_SERVICE), 100);
        }
    }

    /**
     * Receives one outcome for each registration: the error code, a user-facing message that is
     * empty on success, and the Address or null.
     */
    public interface LocationCallBack {
        void OnLocationGeted(int error, String errorValue, Address address);
    }

    /**
     * Callbacks are one-shot: the list is cleared and each live one is called once. Callers must
     * register again for a new lookup, and may do so from inside the callback.
     */
    private void doCallBacks(final int error, final String errorValue, final Address address) {
        if (handler.hasMessages(APP_STOP_LOCATION_SERVICE)) {
            handler.removeMessages(APP_STOP_LOCATION_SERVICE);
        }

        // Only successes pass an address, so error rounds do not call setLocation.
        if (address != null) {
            KyApiMain.instance().setLocation(address);
        }

        if (mLocationCallBacks != null) {
            LocationCallBack callback;
            // Copying and then clearing before the loop means a callback that registers again
            // lands in the new list and waits for the next lookup, instead of being called in this
            // round.
            ArrayList<SoftReference<LocationCallBack>> callBacks = new ArrayList<SoftReference<LocationCallBack>>(mLocationCallBacks);
            mLocationCallBacks.clear();
            for (int i = 0; i < callBacks.size(); i++) {
                callback = callBacks.get(i).get();
                if (callback != null) {
                    callback.OnLocationGeted(error, errorValue, address);
                }
            }
        }

    }

    /**
     * Receives fixes from the Android providers and starts reverse geocoding for the first one.
     * Fixes that arrive while a task is in flight are dropped, and the next fix after the task
     * ends starts a new one.
     */
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                if (mGeocodingTask != null) {
                    return;
                }
                mGeocodingTask = new GeocodingTask();
                mGeocodingTask.setSelfExecute(true);
                mGeocodingTask.execute(new Location[]{location});
            }
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

    /**
     * Turns an Android fix into an Address with Geocoder and, on success, ends the lookup the same
     * way the Baidu path does. The task reference is cleared on cancel and on completion, which
     * lets the listener start a task for the next fix.
     */
    private class GeocodingTask extends KyAsyncTask {
        protected Address geocode(Location... locations) {
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            if (locations == null || locations.length < 1) {
                return null;
            }
            Location loc = locations[0];
            List<Address> addresses = null;
            try {
                // Asks for at most one result. IOException and IllegalArgumentException leave the
                // list null, so null is returned and the lookup waits for another fix or for the
                // timeout.
                addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
            } catch (IOException | IllegalArgumentException e) {
            }
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                StringBuffer addressName = new StringBuffer();
                // Same address line rule as the Baidu path: the locality is put first when the
                // sub-locality or street is missing; a missing part adds nothing.
                if (address.getSubLocality() == null || address.getThoroughfare() == null)
                    addressName.append(address.getLocality() == null ? "" : address.getLocality());
                addressName.append(address.getSubLocality() == null ? "" : address.getSubLocality());
                addressName.append(address.getThoroughfare() == null ? "" : address.getThoroughfare());
                // The first address line is replaced with the built text, even when that text is
                // empty.
                address.setAddressLine(0, addressName.toString());
                return address;
            }
            return null;
        }

        @Override
        protected void onPreCancel() {
            super.onPreCancel();
            mGeocodingTask = null;
        }

        /**
         * A null result only clears the task reference, and the lookup keeps running. lastAddress
         * is set after the callbacks, so during them it still holds its earlier value.
         */
        protected void applyAddress(Address address) {
            super.onPostExecute(address);
            mGeocodingTask = null;
            if (address != null) {
                stopLocationServer();
                errorCode = LOC_OK;
                lastLocationTime = System.currentTimeMillis();
                doCallBacks(errorCode, "", address);
                lastAddress = address;
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            // execute received a Location[], which Java passes as the varargs array itself, so
            // this cast succeeds.
            return geocode((Location[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            applyAddress((Address) result);
        }
    }
}
