/*
 * Checks LocationHelper.startLocation through Robolectric shadows. deviceAt sets a GPS last known
 * location and the address that the TencentLocationManager's Geocoder returns. The main looper is
 * then idled so posted callbacks run. With a fix, the session, the sputil preferences and
 * DeviceInfoHolder must hold the place; without one, nothing is stored. setUp clears the
 * UserSession singleton and points PrefStore at the application.
 */
package cn.albevex.socialec.util;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Locale;

import cn.albevex.adsdk.core.DeviceInfoHolder;
import cn.albevex.socialec.user.UserSession;
import util.preferences.PrefStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefStore.setAppContext(app);
        // the session a new process starts with, not an earlier test's
        ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
    }

    /** The device's GPS position and the address its geocoder finds there. */
    private void deviceAt(double lat, double lng, String province, String city) {
        Location position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(lat);
        position.setLongitude(lng);
        position.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, position);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        // Read from the manager's geocoder field so that exact instance's shadow can be given the
        // address.
        Geocoder geocoder = ReflectionHelpers.getField(TencentLocationManager.getInstance(app), "geocoder");
        // Every reverse lookup on this geocoder now returns this one address, whatever the
        // coordinates.
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
    }

    @Test
    public void theDevicesFixIsKeptForTheSessionTheAdsAndTheCart() {
        deviceAt(30.25, 120.5, "Zhejiang", "Hangzhou");
        new LocationHelper(app).startLocation();
        shadowOf(Looper.getMainLooper()).idle();

        UserSession session = UserSession.getInstance(app);
        assertEquals("Zhejiang", session.getProvince());
        assertEquals("Hangzhou", session.getCity());
        // The session keeps the latitude as text, so 30.25 comes back as "30.25".
        assertEquals("30.25", session.getLatitude());
        assertEquals("Hangzhou", app.getSharedPreferences("sputil", Context.MODE_PRIVATE).getString("my_local_city", null));
        assertEquals("120.5", DeviceInfoHolder.getInstance().getLongitude());
    }

    @Test
    public void withoutAFixTheSessionStaysEmpty() {
        // deviceAt is not called here, so the location manager has no last known location to give.
        new LocationHelper(app).startLocation();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(android.text.TextUtils.isEmpty(UserSession.getInstance(app).getCity()));
        assertNull(app.getSharedPreferences("sputil", Context.MODE_PRIVATE).getString("my_local_city", null));
    }
}
