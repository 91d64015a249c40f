/*
 * Drives AppJsInterface on a WebView with a whitelist that guards one action, fetchDeviceID, for
 * *.mallsite.example. loadUrl sets the page whose host is checked, and invocation makes one call.
 * lastScript then drains the main looper and reads the javascript: URL the bridge loaded last.
 */
package cn.albevex.jssdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.albevex.jssdk.bean.HostActionBean;
import cn.albevex.jssdk.hostaction.RequestHostActionUtil;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The MMAPP bridge: each page call is checked against the JS whitelist by the page's host, then
 * answered through the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJsInterfaceTest {
    private WebView webView;
    private AppJsInterface bridge;

    @Before
    public void setUp() {
        // Setting the static whitelist directly skips fetching it. tearDown sets it back to null
        // so other tests start without a list.
        RequestHostActionUtil.bean = new Gson().fromJson(
                "{\"domain\":[\"*.mallsite.example\"],\"action\":[\"fetchDeviceID\"]}", HostActionBean.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        bridge = new AppJsInterface(activity, new Handler(Looper.getMainLooper()));
        bridge.appendTo(webView);
    }

    @After
    public void tearDown() {
        RequestHostActionUtil.bean = null;
    }

    private String lastScript() {
        // The bridge was given a main-looper Handler, so the looper is idled first to let pending
        // replies load.
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow of the wrapped platform WebView records the last loaded URL, which is null if
        // nothing was loaded.
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    @Test
    public void answersAWhitelistedPage() {
        bridge.loadUrl("https://m.mallsite.example/activity");
        bridge.invocation("fetchDeviceID", "device", "onDevice", "{}");
        String js = lastScript();
        // The reply carries code 0 with the device data; only the prefix up to uid is checked.
        assertTrue(js, js.startsWith("javascript:onDevice({\"code\":0,\"data\":{\"uid\":\"0\""));
    }

    @Test
    public void refusesAGuardedActionFromAnotherHost() {
        bridge.loadUrl("https://evil.example/page");
        bridge.invocation("fetchDeviceID", "device", "onDevice", "{}");
        // A refused guarded call loads nothing, not an error reply.
        assertNull(lastScript());
    }

    @Test
    public void answersAnUnknownFunctionWithCode2() {
        bridge.loadUrl("https://evil.example/page");
        bridge.invocation("noSuchFunction", "misc", "onResult", "{}");
        // An unknown function is answered with code 2 and empty data, even from a host outside the
        // whitelist.
        assertEquals("javascript:onResult({\"code\":2,\"data\":{}})", lastScript());
    }
}
