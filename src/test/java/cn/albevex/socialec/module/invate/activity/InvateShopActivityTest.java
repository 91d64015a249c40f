/*
 * Logs a shopkeeper in on a plain host activity before each test, then opens InvateShopActivity by
 * type through its own start method. Type 1 is the shop invite and type 2 the fans invite. The
 * tests cover the invited-user list paging to its end, copying the invite code, copying the share
 * link, and saving the poster to external storage. The stub server is started once, before any
 * test of the class runs.
 */
package cn.albevex.socialec.module.invate.activity;

import static cn.albevex.socialec.module.center.MeTestSupport.logIn;
import static cn.albevex.socialec.Screens.await;
import static cn.albevex.socialec.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import cn.albevex.socialec.R;
import stubserver.StubServer;

/** Invite pages: the shop invite with its invited users page by page, the fans invite's code, the poster. */
@RunWith(RobolectricTestRunner.class)
public class InvateShopActivityTest {
    private Activity host;

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void shopkeeper() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        logIn(host, "shopkeeper", "secret123");
    }

    /**
     * start is called with the host, and the Intent it launched is taken from the host's shadow to
     * build and set up the real activity, so the extras start put in reach it.
     */
    private InvateShopActivity open(int type) {
        InvateShopActivity.start(host, type);
        return Robolectric.buildActivity(InvateShopActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a common phone: the list has room under the banner
    public void shopInviteLoadsTheInvitedUsersPageByPageAndStopsAtTheEnd() throws Exception {
        InvateShopActivity invite = open(1);
        assertEquals("邀请开店", ((TextView) invite.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = invite.findViewById(R.id.recycle_view);
        SmartRefreshLayout refresh = invite.findViewById(R.id.smart_refresh_layout);
        // The first page holds twenty users, and the refresh layout back at None means its load
        // has finished, so the next scroll can start another one.
        await(() -> rows(list) == 20 && refresh.getState() == RefreshState.None);
        // scrolling to the end loads page 2 (the last 3 of 23), then an empty page 3 ends the list
        list.scrollBy(0, 100000);
        await(() -> rows(list) == 23 && refresh.getState() == RefreshState.None);
        list.scrollBy(0, 100000);
        // isNoMoreData is read by reflection on the activity, and the test waits until it turns
        // true after the empty third page.
        await(() -> ReflectionHelpers.<Boolean>callInstanceMethod(invite, "isNoMoreData"));
        // The empty page adds nothing: still 23 rows.
        assertEquals(23, rows(list));
    }

    @Test
    public void fansInviteCopiesTheInviteCode() throws Exception {
        InvateShopActivity invite = open(2);
        assertEquals("邀请专属粉丝", ((TextView) invite.findViewById(R.id.tv_title)).getText().toString());
        TextView code = invite.findViewById(R.id.tv_icode);
        // Copy is tapped only once the field shows SHOP01, the code loaded for this shopkeeper, so
        // the clipboard gets that code.
        await(() -> "SHOP01".equals(code.getText().toString()));
        invite.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SHOP01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareCopiesTheInviteLinkWithTheUsersCode() throws Exception {
        InvateShopActivity invite = open(1);
        View share = invite.findViewById(R.id.tv_invate);
        // The share button is waited for until visible; the test treats that as the page's data
        // having loaded.
        await(() -> share.getVisibility() == View.VISIBLE);
        share.performClick();
        // The share tap opens a popup whose link entry copies the invite link, with the user's
        // invite code as its icode parameter.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.shop.example/mobile/invite?icode=SHOP01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void posterWithItsQrCodeIsSavedAsAPicture() throws Exception {
        // The save writes under the external storage directory, so storage is reported mounted and
        // both storage permissions are granted before the page opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its storage in
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        InvateShopActivity invite = open(2);
        View share = invite.findViewById(R.id.tv_invate);
        await(() -> share.getVisibility() == View.VISIBLE);
        share.performClick();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        panel.getContentView().findViewById(R.id.save_img).performClick();
        // Tapping save in the share panel opens a second popup, the poster; waiting until the
        // latest popup is no longer the panel finds it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != panel);
        View poster = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The QR code image is already set when the poster shows, while the top image arrives
        // later and is awaited.
        assertNotNull(((ImageView) poster.findViewById(R.id.iv_code)).getDrawable());
        ImageView top = poster.findViewById(R.id.iv_image);
        await(() -> top.getDrawable() != null);

        poster.findViewById(R.id.iv_save).performClick();
        // The toast text marks the save as finished, after which exactly one non-empty file must
        // sit in DCIM/Camera under external storage.
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
