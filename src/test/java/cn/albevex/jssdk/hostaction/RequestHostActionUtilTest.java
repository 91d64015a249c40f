package cn.albevex.jssdk.hostaction;


import cn.albevex.socialec.config.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TreeMap;

import stubserver.Signatures;
import stubserver.StubServer;

import static cn.albevex.socialec.Screens.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The JS whitelist: fetched over Volley from the shop API, then deciding which pages may call the
 * guarded bridge actions.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestHostActionUtilTest {

    @Test
    public void fetchesTheWhitelistAndGuardsPagesWithIt() throws Exception {
        StubServer.start();
        // bean is static; setting it to null makes the await below wait for this fetch and not an
        // earlier one.
        RequestHostActionUtil.bean = null;
        // the app signs the URL (RequestHelper.signGetUrl) before handing it to the SDK
        String sign = Signatures.digest(new TreeMap<String, String>(), "sign_key_2", 32);
        RequestHostActionUtil.checkWhiteList(RuntimeEnvironment.getApplication(), ApiUrls.whiteListUrl + "?sign=" + sign);
        // The whitelist arrives off the main thread; await runs the looper until bean is set.
        await(() -> RequestHostActionUtil.bean != null);
        try {
            assertTrue(HostUtil.checkSatety("fetchDeviceID", "https://m.mallsite.example/a"));
            assertFalse(HostUtil.checkSatety("fetchDeviceID", "https://evil.example/a"));
            // an action the list does not guard may be called from any page
            assertTrue(HostUtil.checkSatety("pageViewReady", "https://evil.example/a"));
        } finally {
            RequestHostActionUtil.bean = null;
        }
    }
}
