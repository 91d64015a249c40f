/*
 * Round-trips values through PrefStore and CacheManager, re-initialising each between writing and
 * reading. Beyond plain reads, it covers removal, a default for a missing boolean, an ObjectCache
 * list, a one-second expiry and CacheCleaner.clean.
 */
package cn.albevex.socialec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import cn.albevex.socialec.util.cache.CacheCleaner;
import cn.albevex.socialec.util.cache.CacheManager;
import cn.albevex.socialec.util.cache.ObjectCache;
import util.preferences.PrefStore;

/** What the app keeps comes back as it was stored, and goes when it is removed or outlives its time. */
@RunWith(RobolectricTestRunner.class)
public class StoreRoundTripTest {

    @Test
    public void preferencesAndCacheRoundTrip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefStore.setAppContext(app);
        PrefStore.getInstance().saveString("uid", "42");
        PrefStore.getInstance().saveInt("first_app", 1);
        PrefStore.setAppContext(app);
        assertEquals("42", PrefStore.getInstance().getString("uid"));
        assertEquals(1, PrefStore.getInstance().getInt("first_app"));
        PrefStore.getInstance().remove2("uid");
        // After remove2 a missing string reads as an empty string, not null.
        assertEquals("", PrefStore.getInstance().getString("uid"));
        assertFalse(PrefStore.getInstance().getBoolean("slice_mode"));

        CacheManager.init(app);
        CacheManager.getInstance().put("encrypt_aes_data", "key");
        ObjectCache.put("cahe_webWhite", new ArrayList<>(Arrays.asList("a.example", "b.example")));
        // The third argument gives this entry a one-second lifetime, checked below.
        CacheManager.getInstance().put("encrypt_checkpassport_data", "1", 1);
        CacheManager.init(app);
        assertEquals("key", CacheManager.getInstance().getAsString("encrypt_aes_data"));
        assertEquals(Arrays.asList("a.example", "b.example"), ObjectCache.get("cahe_webWhite"));
        // 1100 ms, just past that one-second lifetime.
        Thread.sleep(1100);
        assertNull(CacheManager.getInstance().get("encrypt_checkpassport_data"));

        CacheCleaner.clean();
        // clean must remove entries that have not expired as well.
        assertNull(CacheManager.getInstance().getAsString("encrypt_aes_data"));
    }
}
