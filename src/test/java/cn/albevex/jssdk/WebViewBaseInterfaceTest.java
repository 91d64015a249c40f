/*
 * Checks isInstalledApp. The page's JSON names the package and the callback, and the answer comes
 * back as a javascript: call with 0 or 1. The WebView is the activity's content, and lastScript
 * idles the main looper so the reply is loaded before it is read.
 */
package cn.albevex.jssdk;

import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import cn.albevex.jssdk.listener.BaseListener;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "android" bridge: a page asks whether an app is installed and gets the answer through its
 * own callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewBaseInterfaceTest {
    private FragmentActivity activity;
    private WebView webView;
    private WebViewBaseInterface bridge;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        webView = new WebView(activity);
        activity.setContentView(webView);
        bridge = new WebViewBaseInterface(activity, new Handler(Looper.getMainLooper()), webView, new RxPermissions(activity));
        bridge.setBaseListener(new BaseListener());
    }

    private String lastScript() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    @Test
    public void answersWhetherAnAppIsInstalled() {
        String ask = "{\"packages\":\"com.tencent.mm\",\"jsmethod\":\"onInstalled\"}";
        bridge.isInstalledApp(ask);
        // Nothing is installed in the fresh Robolectric package manager, so the callback gets 0.
        assertEquals("javascript:onInstalled(0)", lastScript());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering the package with the shadow package manager makes the same query answer 1.
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        bridge.isInstalledApp(ask);
        assertEquals("javascript:onInstalled(1)", lastScript());
    }
}
