/*
 * Tests GoodsDetailsActivity through its launch method against StubServer. open() captures the
 * intent launch starts, builds the activity from it, and waits until either the details are shown
 * or the empty state is. login() only sets a uid, and setUp clears it, so every test starts logged
 * out. popup() takes the latest PopupWindow. layout() gives its content a screen-sized measure so
 * lists bind, and find, count and click walk the resulting view tree. Carts and claimed coupons
 * live in the server and persist between opens in the same test, which cartCount reads directly.
 */
package cn.albevex.socialec.module.goodsdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;


import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.activity.GoodsDetailsActivity;
import cn.albevex.socialec.module.goodsdetails.view.video.DSVideoPlayerView;
import cn.albevex.socialec.module.invate.activity.InvateShopActivity;
import cn.albevex.socialec.module.goodsdetails.view.popup.DiscountPopupWindow;
import cn.albevex.socialec.module.goodsdetails.view.popup.LocationPopupWindow;
import cn.albevex.socialec.module.goodsdetails.view.popup.SharePopupWindow;
import cn.albevex.socialec.module.goodsdetails.view.popup.SkuPopupWindow;
import cn.albevex.socialec.module.main.activity.MainActivity;
import cn.albevex.socialec.module.order.activity.OrderBuyMmcActivity;
import cn.albevex.socialec.module.order.activity.OrderCommitActivity;
import cn.albevex.socialec.module.user.LoginActivity;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.web.MMWebActivity;
import stubserver.StubServer;

import static cn.albevex.socialec.Screens.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods details jobs through GoodsDetailsActivity.launch, against the
 * stand-in shop: goods 101 (two colours and sizes, 1012 has 3 left), 103 (not delivered to
 * Xinjiang) and 105 (off sale).
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsActivityTest {
    /**
     * The uid used both by login() and in the cart lookup.
     */
    private static final String UID = "10001";

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        // Runs before each test, so a session set by one test never leaks into the next.
        UserSession.getInstance(RuntimeEnvironment.getApplication()).clearUid();
    }

    /** The user's cart size on the stand-in server, which runs in the JVM's own class loader. */
    private static int cartCount() throws Exception {
        // Loads Carts through the system class loader and calls its static count(String)
        // reflectively. invoke returns an Integer that is unboxed for the caller.
        return (Integer) Class.forName("stubserver.Carts", true, ClassLoader.getSystemClassLoader())
                .getMethod("count", String.class).invoke(null, UID);
    }

    private static void login() {
        // Only the uid is set. These screens treat a uid as logged in without a token.
        UserSession.getInstance(RuntimeEnvironment.getApplication()).setUid(UID);
    }

    private static GoodsDetailsActivity open(String goodsId) throws Exception {
        // A plain Activity is enough as the host that sends the launch intent.
        return open(Robolectric.buildActivity(Activity.class).setup().get(), goodsId);
    }

    private static GoodsDetailsActivity open(Activity host, String goodsId) throws Exception {
        // Going through launch means the details screen receives exactly the extras the app's own
        // intent carries.
        GoodsDetailsActivity.launch(host, goodsId);
        Intent started = shadowOf(host).getNextStartedActivity();
        final GoodsDetailsActivity activity = Robolectric.buildActivity(GoodsDetailsActivity.class, started).setup().get();
        // && binds tighter than ||, so the wait ends when (the title exists and the location row
        // is visible) or the empty message exists. The second case covers goods off sale.
        await(() -> activity.findViewById(R.id.details_goodsdetails_txt) != null
                && activity.findViewById(R.id.details_location).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.tv_empty_message) != null);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Lays a popup's content out at screen size, so its lists bind their rows. */
    private static View layout(PopupWindow popup) {
        View content = popup.getContentView();
        // Exactly 1080 wide and at most 1920 tall. Laying out at the measured height gives inner
        // lists a size, and without a size they bind no rows.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        return content;
    }

    /** The first shown view with this id and text under root (text null: any). */
    private static View find(View root, int id, String text) {
        // A hidden or gone view ends the search of its whole subtree, so matches inside hidden
        // parts are never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The cast to TextView only happens when text is given, so callers pass text only for ids
        // that belong to TextViews.
        if (root.getId() == id
                && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth-first in child order, returning the first match found.
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(PopupWindow popup, int id, String text) {
        // Lays the content out again on every click, since the previous click may have changed the
        // rows. If nothing matches, find returns null and the click throws, failing the test.
        find(layout(popup), id, text).performClick();
        // Runs the main-thread work the click posted before the caller checks the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheGoodsOfTheShop() throws Exception {
        GoodsDetailsActivity activity = open("101");
        // Name, price and default location come from the goods 101 answer.
        assertEquals("纯棉婴儿连体衣", text(activity, R.id.details_goodsdetails_txt));
        assertEquals("39.00", text(activity, R.id.details_price_txt));
        assertEquals("广东省广州市天河区五山街道", text(activity, R.id.details_location_txt));
        // The review count arrives separately, so it is awaited rather than asserted at once.
        await(() -> "(2)".equals(text(activity, R.id.judge_num)));
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void goodsOffSaleShowsTheEmptyStateAndDropsTheMaterialTab() throws Exception {
        GoodsDetailsActivity activity = open("105");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty_message).getVisibility());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void anAreaWithoutStockDisablesBuying() throws Exception {
        final GoodsDetailsActivity activity = open("103");
        // Buying is enabled before an area is chosen.
        assertTrue(activity.findViewById(R.id.button_Right).isEnabled());
        activity.findViewById(R.id.details_location).performClick();
        final LocationPopupWindow picker = (LocationPopupWindow) popup();
        final View content = picker.getContentView();
        int[] tabs = {R.id.city, R.id.district, R.id.town};
        // Waits until the province list has loaded and shows the named region.
        await(() -> find(layout(picker), R.id.location_name, "新疆维吾尔自治区") != null);
        // Picks the province row at index 1, which the location text asserted at 743 expects to be
        // that region.
        picker.selectItem(1);
        for (final int tab : tabs) {
            // Each tab becomes visible only after the level above it is chosen, so each wait
            // precedes picking that level's first row.
            await(() -> content.findViewById(tab).getVisibility() == View.VISIBLE);
            picker.selectItem(0);
        }
        // After the last level, the stock lookup for that area disables the buy button.
        await(() -> !activity.findViewById(R.id.button_Right).isEnabled());
        assertEquals("暂无库存", text(activity, R.id.button_Right));
        assertEquals("新疆维吾尔自治区乌鲁木齐市天山区燕儿窝街道", text(activity, R.id.details_location_txt));
    }

    @Test
    public void aClaimedCouponMovesToTheUsableOnes() throws Exception {
        login();
        GoodsDetailsActivity activity = open("101");
        await(() -> activity.findViewById(R.id.details_discount).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.details_discount).performClick();
        final PopupWindow coupons = popup();
        assertTrue(coupons instanceof DiscountPopupWindow);
        // Two coupons can be claimed when the popup opens.
        assertEquals(2, count(layout(coupons), R.id.discount_up));
        // Claims the first one, then waits for the claimed mark to appear in its row.
        click(coupons, R.id.discount_up, null);
        await(() -> find(layout(coupons), R.id.receive, null) != null);

        // a new visit lists it under the usable coupons, with nothing left to claim but the other
        final GoodsDetailsActivity again = open("101");
        await(() -> again.findViewById(R.id.details_discount).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.details_discount).performClick();
        View list = layout(popup());
        // The claim is kept on the server, so a fresh details screen offers one coupon left to
        // claim.
        assertEquals(1, count(list, R.id.discount_up));
        assertTrue(find(list, R.id.title, "可用优惠券") != null);
    }

    private static int count(View root, int id) {
        // Counts the view itself when it matches and is visible. Unlike find, a hidden parent does
        // not stop the count from descending into its children.
        int n = root.getId() == id && root.getVisibility() == View.VISIBLE ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                n += count(((ViewGroup) root).getChildAt(i), id);
            }
        }
        return n;
    }

    @Test
    public void claimingACouponNeedsALogin() throws Exception {
        GoodsDetailsActivity activity = open("101");
        await(() -> activity.findViewById(R.id.details_discount).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.details_discount).performClick();
        // Logged out, claiming a coupon starts the login screen instead of calling the server.
        click(popup(), R.id.discount_up, null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addsTheChosenSkuToTheCart() throws Exception {
        login();
        final GoodsDetailsActivity activity = open("101");
        // Read from the server so the check at 798 compares against this test's own starting
        // point.
        final int before = cartCount();
        activity.findViewById(R.id.add_shopping_cart).performClick();
        PopupWindow sku = popup();
        assertTrue(sku instanceof SkuPopupWindow);
        // Choosing a colour and then a size fixes one SKU, and only then does the confirm button
        // add it.
        click(sku, R.id.sku_select, "白色");
        click(sku, R.id.sku_select, "66cm");
        click(sku, R.id.action_skubuy, null);
        await(() -> cartCount() == before + 1);
        // The cart badge shows the server's new count.
        await(() -> String.valueOf(before + 1).equals(text(activity, R.id.shoppingmart_count)));
        // A successful add closes the SKU popup.
        assertFalse(sku.isShowing());
    }

    @Test
    public void theNumberStopsAtTheStockLeft() throws Exception {
        login();
        GoodsDetailsActivity activity = open("101");
        activity.findViewById(R.id.add_shopping_cart).performClick();
        PopupWindow sku = popup();
        // Pink in 73cm is the SKU with only 3 left.
        click(sku, R.id.sku_select, "粉色");
        click(sku, R.id.sku_select, "73cm");
        for (int i = 0; i < 3; i++) {
            // Three presses of plus never take the number past the 3 in stock, and the last toast
            // reports the cap.
            click(sku, R.id.number_plus, null);
        }
        assertEquals("3", ((TextView) find(layout(sku), R.id.number_number, null)).getText().toString());
        assertEquals("已达到限购数量", ShadowToast.getTextOfLatestToast());
        // with the size chosen off again no SKU is left, and plus does nothing
        click(sku, R.id.sku_select, "73cm");
        click(sku, R.id.number_plus, null);
        assertEquals("0", ((TextView) find(layout(sku), R.id.number_number, null)).getText().toString());
    }

    @Test
    public void nothingIsAddedWithoutAChosenSku() throws Exception {
        login();
        GoodsDetailsActivity activity = open("101");
        int before = cartCount();
        activity.findViewById(R.id.add_shopping_cart).performClick();
        PopupWindow sku = popup();
        // With no SKU chosen, confirming only shows a toast. The popup stays open and the cart
        // count is unchanged.
        click(sku, R.id.action_skubuy, null);
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        assertTrue(sku.isShowing());
        assertEquals(before, cartCount());
    }

    @Test
    public void buyNowGoesToTheCheckoutWithTheSku() throws Exception {
        login();
        GoodsDetailsActivity activity = open("101");
        activity.findViewById(R.id.button_Right).performClick();
        PopupWindow sku = popup();
        click(sku, R.id.sku_select, "白色");
        click(sku, R.id.sku_select, "66cm");
        click(sku, R.id.action_skubuy, null);
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderCommitActivity.class.getName(), checkout.getComponent().getClassName());
        // White in 66cm is SKU 1011, and "Buy now" sends it to checkout with checkout_type 1.
        assertEquals(1, checkout.getIntExtra("checkout_type", 0));
        assertEquals("1011", checkout.getStringExtra("product_id"));
    }

    @Test
    public void theShopPackageIsBoughtThroughItsOwnOrderPage() throws Exception {
        login();
        // Goods 900 is the shop package, which has its own flow.
        GoodsDetailsActivity activity = open("900");
        activity.findViewById(R.id.details_shopkeeper_up).performClick();
        assertEquals(MMWebActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.button_Right).performClick();
        // The package needs no SKU choice, so confirming at once opens OrderBuyMmcActivity with
        // the goods id.
        click(popup(), R.id.action_skubuy, null);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderBuyMmcActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("900", order.getStringExtra("goods_id"));
    }

    @Test
    public void sharesFromTheMoreMenu() throws Exception {
        login();
        GoodsDetailsActivity activity = open("101");
        activity.findViewById(R.id.iv_more).performClick();
        // The share entry of the more menu opens a SharePopupWindow, which becomes the latest
        // popup.
        click(popup(), R.id.tv_share, null);
        assertTrue(popup() instanceof SharePopupWindow);
        assertTrue(popup().isShowing());
    }

    @Test
    public void theGallerysVideoPlaysThroughTheCacheAndTheRightButtonSharesOrInvites() throws Exception {
        login();
        // a phone on wifi, where the video plays by itself; the media player here decodes nothing,
        // so the test reads the stream that the player opens, as a device's decoder would
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        // Robolectric calls this provider when the player is given a source. It reads the whole
        // stream from that URL into played, then describes a 1000 ms video with no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Reads the player's data source URL by reflection.
            try (InputStream in = new URL(ReflectionHelpers.<String>getField(source, "dataSource")).openStream()) {
                for (int b; (b = in.read()) >= 0; ) {
                    played.write(b);
                }
            } catch (IOException e) {
                // The lambda cannot throw IOException, so the failure is wrapped unchecked.
                throw new IllegalStateException(e);
            }
            ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(1000, 0);
            // Announces the first frame 1 ms in, which the player treats as the start of playback.
            video.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0); // the first frame shown
            return video;
        });
        GoodsDetailsActivity activity = open("102");
        DSVideoPlayerView player = activity.findViewById(R.id.view_pager).findViewById(R.id.iv_video);
        // the screen hands the player's texture view its surface
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 64, 64);
        // Waits for the player to report that it is playing.
        await(() -> player.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING);
        // A loopback URL shows the player streams through the local cache rather than straight
        // from the remote source.
        assertTrue(player.getCurrentUrl().toString().startsWith("http://127.0.0.1:"));
        // The bytes the player read must equal the video file byte for byte, so the cache passed
        // the whole stream unchanged.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/goods-video.mp4")), played.toByteArray());

        // For goods 102 the right button shares. For goods 103 it reads as an invitation and opens
        // InvateShopActivity.
        activity.findViewById(R.id.button_Right).performClick();
        assertTrue(popup() instanceof SharePopupWindow);
        GoodsDetailsActivity invite = open("103");
        assertEquals("邀请好友 返¥20", text(invite, R.id.button_Right));
        invite.findViewById(R.id.button_Right).performClick();
        assertEquals(InvateShopActivity.class.getName(),
                shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theButtonsAndTheSharePopupShowTheReturnCash() throws Exception {
        login();
        GoodsDetailsActivity activity = open("102");
        // The return cash label arrives after the screen opens, so it is awaited. The share
        // popup's title then shows the same amount.
        await(() -> "卖 赚¥1.25".equals(text(activity, R.id.button_Right)));
        assertEquals("买 省¥0.99", text(activity, R.id.text_left));
        activity.findViewById(R.id.button_Right).performClick();
        assertEquals("分享 赚 ¥1.25", ((TextView) popup().getContentView().findViewById(R.id.details_pop_title)).getText().toString());
    }

    @Test
    public void customerServiceAndCartLinks() throws Exception {
        GoodsDetailsActivity activity = open("101");
        // Customer service opens a web page even when logged out, while the logged-out cart icon
        // leads to login.
        activity.findViewById(R.id.customer_service).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(MMWebActivity.class.getName(), chat.getComponent().getClassName());
        activity.findViewById(R.id.iv_shoppingmart).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // logged in, the cart icon closes the details over the main screen, on its cart tab
    @Test
    public void theCartIconClosesTheDetailsOverTheCartTab() throws Exception {
        login();
        // MainActivity must be the host, because the cart icon acts on the screen below the
        // details.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoodsDetailsActivity activity = open(main, "101");
        activity.findViewById(R.id.iv_shoppingmart).performClick();
        // Lets the posted finish and tab switch run before the states are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(main.isFinishing());
        // The main screen stays open with its bottom bar switched to the cart tab.
        assertEquals(R.id.tbShoppingCar, ((RadioGroup) main.findViewById(R.id.bottom_frame)).getCheckedRadioButtonId());
    }
}
