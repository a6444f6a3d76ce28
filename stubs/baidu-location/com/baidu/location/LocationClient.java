// Stand-in for the Baidu location SDK (com.baidu.location) that the host app brings: it is compiled
// with this SDK but left out of its jar by the pom. It locates over Android's LocationManager (last
// known fix, else one update) and Geocoder, and reports to the listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final long UPDATE_TIMEOUT_MS = 10000;
    private final Context context;
    private final Geocoder geocoder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;
    private LocationListener pending;
    private Runnable timeout;

    public LocationClient(Context context) {
        this.context = context;
        this.geocoder = new Geocoder(context);
    }

    public void setAK(String ak) {
    }

    public String getVersion() {
        return "stand-in";
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    /** As in the SDK, a start gives one fix by itself. */
    public void start() {
        started = true;
        request(false);
    }

    /** Safe inside a callback: the pending update and every later delivery are dropped. */
    public void stop() {
        started = false;
        cancelUpdate();
    }

    public int requestLocation() {
        return request(false);
    }

    public int requestOfflineLocation() {
        return request(false);
    }

    public int requestPoi() {
        return request(true);
    }

    private int request(final boolean poi) {
        if (!started) {
            return 1;
        }
        new Thread(new Runnable() {
            public void run() {
                locate(poi);
            }
        }).start();
        return 0;
    }

    private void locate(boolean poi) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = option.openGps
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        for (String provider : providers) {
            Location last = lm.getLastKnownLocation(provider);
            if (last != null) {
                deliver(describe(last), poi);
                return;
            }
        }
        for (String provider : providers) {
            if (lm.isProviderEnabled(provider)) {
                awaitUpdate(lm, provider, poi);
                return;
            }
        }
        deliver(new BDLocation(62), poi);
    }

    private synchronized void awaitUpdate(LocationManager lm, String provider, final boolean poi) {
        cancelUpdate();
        pending = new LocationListener() {
            public void onLocationChanged(final Location fix) {
                if (cancelUpdate()) {
                    new Thread(new Runnable() {
                        public void run() {
                            deliver(describe(fix), poi);
                        }
                    }).start();
                }
            }
        };
        timeout = new Runnable() {
            public void run() {
                if (cancelUpdate()) {
                    deliver(new BDLocation(62), poi);
                }
            }
        };
        lm.requestSingleUpdate(provider, pending, Looper.getMainLooper());
        main.postDelayed(timeout, UPDATE_TIMEOUT_MS);
    }

    /** Returns whether an update was still awaited. */
    private synchronized boolean cancelUpdate() {
        if (pending == null) {
            return false;
        }
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(pending);
        main.removeCallbacks(timeout);
        pending = null;
        return true;
    }

    /** Runs off the main thread, since the Geocoder may block. */
    private BDLocation describe(Location fix) {
        BDLocation loc = new BDLocation(LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? 61 : 161);
        loc.latitude = fix.getLatitude();
        loc.longitude = fix.getLongitude();
        loc.radius = fix.getAccuracy();
        loc.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(fix.getTime()));
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    loc.province = a.getAdminArea();
                    loc.city = a.getLocality();
                    loc.district = a.getSubLocality();
                    loc.street = a.getThoroughfare();
                    loc.addrStr = a.getAddressLine(0);
                }
            } catch (IOException e) {
                // The fix stands without an address.
            }
        }
        return loc;
    }

    private void deliver(final BDLocation loc, final boolean poi) {
        main.post(new Runnable() {
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : listeners) {
                    if (poi) {
                        listener.onReceivePoi(loc);
                    } else {
                        listener.onReceiveLocation(loc);
                    }
                }
            }
        });
    }
}
