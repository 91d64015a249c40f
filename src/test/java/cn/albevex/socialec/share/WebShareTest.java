/*
 * Drives MMWebActivity's JavaScript bridge under Robolectric to check sharing to WeChat. openPage
 * starts the activity on a goods URL. chooseWeChat calls openSharePlatform, lays out the popup
 * panel by hand and clicks its first item. One test installs a WeChat package signed with the
 * SDK's own signature constant and expects an intent to WeChat; the other installs nothing and
 * expects the no_wx toast.
 */
package cn.albevex.socialec.share;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import cn.albevex.socialec.R;
import cn.albevex.socialec.web.MMWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page asks for the native share panel (android.openSharePlatform); choosing WeChat hands the page
 * to WeChat through its SDK, or says WeChat is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class WebShareTest {
    /**
     * JSON in the form a page passes to openSharePlatform; both tests use the same string.
     */
    private static final String SHARE = "{\"mshareTitle\":\"好物\",\"mshareDesc\":\"看看\",\"mshareUrl\":\"https://m.mallsite.example/goods/1\"}";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private MMWebActivity openPage() {
        Intent intent = new Intent(app, MMWebActivity.class).putExtra("urlpath", "https://m.mallsite.example/goods/1");
        MMWebActivity activity = Robolectric.buildActivity(MMWebActivity.class, intent).setup().get();
        // Drops whatever the activity's setup started, so getNextStartedActivity later sees only
        // what sharing launched.
        shadowOf(app).clearNextStartedActivities();
        return activity;
    }

    /** The page opens the panel, and the user taps its first item (WeChat friends). */
    private void chooseWeChat(MMWebActivity activity) {
        activity.jsInterface.openSharePlatform(SHARE);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow panel = shadowOf(app).getLatestPopupWindow();
        assertNotNull(panel);
        View content = panel.getContentView();
        // Measuring at 1080x1920 and laying out makes the RecyclerView create its item views;
        // without it getChildAt(0) can return null and the click cannot happen.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        RecyclerView items = content.findViewById(R.id.recycle_view);
        items.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sharesThePageToWeChat() throws Exception {
        // Loaded by name so the test reads the signature string from the SDK class instead of
        // keeping a copy of it.
        Class<?> sdk = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm");
        // WeChat as installed on a phone: its package, signed with the key the SDK checks
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(
                (String) ReflectionHelpers.getStaticField(sdk, "WX_APP_SIGNATURE"))};
        // From here Robolectric's package manager reports this package as installed with that
        // signature.
        shadowOf(app.getPackageManager()).installPackage(wechat);

        chooseWeChat(openPage());
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertNotNull(sent);
        // The extra defaults to 0 when absent, so an intent without a command type fails the check
        // against 2.
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals(2, sent.getIntExtra("_wxapi_command_type", 0));
    }

    @Test
    public void saysWeChatIsMissing() {
        MMWebActivity activity = openPage();
        chooseWeChat(activity);
        // No WeChat package was installed in this test, so nothing should have been launched.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.no_wx)));
    }
}
