package cn.albevex.socialec.util;

import android.app.Application;
import android.content.Context;

import com.tencent.map.geolocation.TencentLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import cn.albevex.adsdk.core.DeviceInfoHolder;
import cn.albevex.socialec.user.UserSession;
import util.preferences.PrefStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefStore.setAppContext(app);
    }

    /** A fix as the location SDK reports it. */
    private static TencentLocation fix(final String province, final String city, final double lat, final double lng) {
        return (TencentLocation) Proxy.newProxyInstance(TencentLocation.class.getClassLoader(),
                new Class<?>[]{TencentLocation.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getProvince": return province;
                        case "getCity": return city;
                        case "getLatitude": return lat;
                        case "getLongitude": return lng;
                        default: return null;
                    }
                });
    }

    @Test
    public void aFixIsKeptForTheSessionTheAdsAndTheCart() {
        LocationHelper helper = new LocationHelper(app);
        helper.startLocation();
        helper.onLocationChanged(fix("Zhejiang", "Hangzhou", 30.25, 120.5), TencentLocation.ERROR_OK, "");

        UserSession session = UserSession.getInstance(app);
        assertEquals("Zhejiang", session.getProvince());
        assertEquals("Hangzhou", session.getCity());
        assertEquals("30.25", session.getLatitude());
        assertEquals("Hangzhou", app.getSharedPreferences("sputil", Context.MODE_PRIVATE).getString("my_local_city", null));
        assertEquals("120.5", DeviceInfoHolder.getInstance().getLongitude());
    }

    @Test
    public void aFailedFixChangesNothing() {
        LocationHelper helper = new LocationHelper(app);
        helper.startLocation();
        helper.onLocationChanged(fix("Zhejiang", "Ningbo", 29.87, 121.5), TencentLocation.ERROR_NETWORK, "network");
        assertNull(app.getSharedPreferences("sputil", Context.MODE_PRIVATE).getString("my_local_city", null));
    }
}
