package com.ralrebex.smarttv.sdk.resource.api.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.ralrebex.smarttv.sdk.resource.SdkHarness;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/** J03: a location lookup reaches the host's callback and the next request's base parameters. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final KyLocationManagerByBd klm = KyLocationManagerByBd.instance();
    private Object result;
    private final KyLocationManagerByBd.ILocationCallback callback = new KyLocationManagerByBd.ILocationCallback() {
        public void onSucc(Address address) {
            result = address;
        }

        public void onFail(int errorCode, String err) {
            result = errorCode;
        }
    };

    private void getAddress() throws InterruptedException {
        klm.getAddress(true, callback);
        for (int i = 0; i < 100 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(10);
        }
    }

    /** Looks up the address with a network fix at lat/lon that the geocoder answers with seeded. */
    private void getAddress(double lat, double lon, Address seeded) throws InterruptedException {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        klm.setAllowLocation(true);
        klm.init(ctx, "key");
        Geocoder geocoder = ReflectionHelpers.getField(klm.mLocationClient, "geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(seeded));
        getAddress();
    }

    @Test
    public void seededFixReachesCallbackAndRequests() throws Exception {
        Address seeded = new Address(Locale.US);
        seeded.setAdminArea("Beijing");
        seeded.setLocality("Beijing");
        seeded.setSubLocality("Haidian");
        seeded.setThoroughfare("Zhongguancun");
        seeded.setAddressLine(0, "Zhongguancun 1, Haidian, Beijing");

        getAddress(39.9, 116.3, seeded);

        Address got = (Address) result;
        assertEquals(39.9, got.getLatitude(), 0);
        assertEquals(116.3, got.getLongitude(), 0);
        assertEquals("HaidianZhongguancun", got.getAddressLine(0));
        assertTrue(URLHelper.getBaseParams(false),
                URLHelper.getBaseParams(false).contains("Longitude=116.3&Latitude=39.9&address=BeijingBeijingHaidianZhongguancun&"));
    }

    @Test
    public void fixWithoutDistrictLeavesItOut() throws Exception {
        Address seeded = new Address(Locale.US);
        seeded.setAdminArea("Shanghai");
        seeded.setLocality("Shanghai");
        seeded.setThoroughfare("Nanjing Road");
        seeded.setAddressLine(0, "Nanjing Road 1, Shanghai");

        getAddress(31.2, 121.5, seeded);

        assertEquals("ShanghaiNanjing Road", ((Address) result).getAddressLine(0));
    }

    /** Offline lookups of BdLocationMananger, each told to a callback that keeps what it is told. */
    private final List<Integer> codes = new CopyOnWriteArrayList<>();
    private final List<Address> addresses = new CopyOnWriteArrayList<>();
    private BdLocationMananger.LocationCallBack again;
    private final BdLocationMananger.LocationCallBack told = new BdLocationMananger.LocationCallBack() {
        public void OnLocationGeted(int error, String errorValue, Address address) {
            codes.add(error);
            addresses.add(address);
            if (again != null) {
                BdLocationMananger.getInstance().getOfflineAddress(true, again);
                again = null;
            }
        }
    };

    private BdLocationMananger bdWithFix() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.3);
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        BdLocationMananger blm = BdLocationMananger.getInstance();
        blm.setBaiduOn(true);
        blm.initial(ctx, "test");
        return blm;
    }

    @Test
    public void callbackRegisteringAgainIsToldTheNextLookup() throws Exception {
        BdLocationMananger blm = bdWithFix();
        again = told;
        blm.getOfflineAddress(true, told);
        SdkHarness.await("two lookups told", () -> codes.size() == 2);
        assertEquals("[0, 0]", codes.toString());
    }

    @Test
    public void offlineTimeoutAfterAFixWithBaiduOffIsReportedAsTimeout() throws Exception {
        BdLocationMananger blm = bdWithFix();
        blm.getOfflineAddress(true, told);
        SdkHarness.await("the fix", () -> codes.size() == 1);
        assertEquals(0, (int) codes.get(0));
        blm.setBaiduOn(false); // the offline lookup then has nothing to ask
        blm.getOfflineAddress(true, told);
        SdkHarness.await("the timeout", () -> codes.size() == 2);
        assertEquals(BdLocationMananger.LOC_OUT_TIME, (int) codes.get(1));
        assertNull(addresses.get(1));
    }

    @Test
    public void noFixGivesOnFail() throws Exception {
        klm.setAllowLocation(true);
        klm.init(ctx, "key");

        getAddress();

        assertEquals(62, result);
    }
}
