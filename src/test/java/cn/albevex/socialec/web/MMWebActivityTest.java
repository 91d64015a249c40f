/*
 * Robolectric tests of MMWebActivity opened with the title and urlpath extras. setUp builds a
 * fresh activity for each test. page() runs the pending main-looper work and returns the shadow of
 * the Android WebView inside activity.webView, so loads posted by the activity show in
 * getLastLoadedUrl. Tests call the activity's WebViewClient, WebChromeClient and JS interfaces
 * directly, the way the page would. tearDown clears the static whitelist set in the last test so
 * it does not reach other tests.
 */
package cn.albevex.socialec.web;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.albevex.jssdk.AppJsInterface;
import cn.albevex.jssdk.bean.HostActionBean;
import cn.albevex.jssdk.hostaction.RequestHostActionUtil;
import cn.albevex.socialec.R;
import cn.albevex.socialec.pay.PayConfig;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web container as callers open it (MMWebActivity.launch puts the title and URL in the
 * intent): it loads the URL in its X5 web view with the JS bridges, pays the payment links the page
 * follows, and answers MMAPP calls only as the JS whitelist allows.
 */
@RunWith(RobolectricTestRunner.class)
public class MMWebActivityTest {
    /**
     * Its host matches the *.mallsite.example pattern the whitelist test uses, so finishing this
     * page lets guarded actions run.
     */
    private static final String PAGE = "https://m.mallsite.example/order/list";
    private MMWebActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MMWebActivity.class).putExtra("title", "我的订单").putExtra("urlpath", PAGE);
        activity = Robolectric.buildActivity(MMWebActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        // Static state, which would otherwise carry from one test into the next.
        RequestHostActionUtil.bean = null;
    }

    private ShadowWebView page() {
        // The looper runs first so posted loads and interface registrations have happened before
        // the shadow is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((android.webkit.WebView) activity.webView.getView());
    }

    @Test
    public void loadsTheUrlWithItsTitleAndBridges() {
        assertEquals(PAGE, page().getLastLoadedUrl());
        assertEquals("我的订单", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        for (String name : new String[]{"android", "MMAPP", "mama", "JsShareInterface", "EchatJsBridge", "WebViewTagInterface"}) {
            assertNotNull(name, page().getJavascriptInterface(name));
        }
    }

    @Test
    public void aPageOpensANewWindow() {
        // isBackToClose is 1 in the JSON and reaches the next intent as an int extra; the default
        // of 0 in the assertion would show it missing.
        activity.jsInterface.openNewWeb("{\"title\":\"详情\",\"url\":\"https://m.mallsite.example/n\",\"isBackToClose\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.mallsite.example/n", next.getStringExtra("urlpath"));
        assertEquals(1, next.getIntExtra("isBackToClose", 0));
    }

    @Test
    public void aPhoneLinkOpensTheDialer() {
        // A true return means the activity handled the tel: link itself: it starts ACTION_DIAL
        // with the same URI instead of letting the page load it.
        assertTrue(activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "tel:4008001234"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void leavingAFullScreenVideoTakesItOffThePage() {
        View video = new View(activity);
        // While shown, the custom view has a parent. After onHideCustomView it is detached and the
        // web view is visible again.
        activity.webView.getWebChromeClient().onShowCustomView(video, () -> { });
        page();
        assertNotNull(video.getParent());
        activity.webView.getWebChromeClient().onHideCustomView();
        page();
        assertNull(video.getParent());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
    }

    @Test
    public void paysAnAlipayLinkAndTellsThePageItIsUnpaid() throws Exception {
        String link = "mmqjs://xiaoshuxiong/alipay?prepayid=P100&return_url=https%3A%2F%2Fm.mallsite.example%2Fpaid";
        // The return_url is URL-decoded before it is stored in PayConfig.callbackUrl.
        assertTrue(activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, link));
        assertEquals("https://m.mallsite.example/paid", PayConfig.callbackUrl);
        // the Alipay SDK pays on its own thread; without the Alipay app the answer is unpaid
        String unpaid = "javascript:Mama.alipay({\"code\":\"1\"})";
        // Polls up to 100 times at 50 ms, about 5 seconds. Each page() call runs the looper, so
        // the result the payment thread posts is loaded.
        for (int i = 0; i < 100 && !unpaid.equals(page().getLastLoadedUrl()); i++) {
            Thread.sleep(50);
        }
        assertEquals(unpaid, page().getLastLoadedUrl());
    }

    @Test
    public void mmappAnswersAGuardedActionOnlyOnAWhitelistedPage() {
        // Only fetchDeviceID is guarded, and only for hosts matching *.mallsite.example.
        RequestHostActionUtil.bean = new Gson().fromJson(
                "{\"domain\":[\"*.mallsite.example\"],\"action\":[\"fetchDeviceID\"]}", HostActionBean.class);
        AppJsInterface mmapp = (AppJsInterface) page().getJavascriptInterface("MMAPP");

        // After a page on a host outside the list, the call must not lead to an onDevice callback
        // load.
        activity.webView.getWebViewClient().onPageFinished(activity.webView, "https://evil.example/x");
        mmapp.invocation("fetchDeviceID", "device", "onDevice", "{}");
        assertFalse(page().getLastLoadedUrl().startsWith("javascript:onDevice("));

        // After a whitelisted page finishes, the same call is answered with an onDevice call that
        // starts with code 0.
        activity.webView.getWebViewClient().onPageFinished(activity.webView, PAGE);
        mmapp.invocation("fetchDeviceID", "device", "onDevice", "{}");
        assertTrue(page().getLastLoadedUrl(), page().getLastLoadedUrl().startsWith("javascript:onDevice({\"code\":0"));
    }
}
