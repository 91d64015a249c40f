/*
 * Runs the order screens against StubServer as user 10001: buying now into OrderCommitActivity,
 * paying, and handing payment results to OrderResultReceiver directly. It also covers changing the
 * address through MMWebActivity's link handling, switching coupons in the discount popup, and the
 * shopkeeper package page OrderBuyMmcActivity. Each screen is built from the intent its static
 * start method queued on a plain activity, and the tests wait for the total text before acting,
 * because loads are asynchronous. PayConfig.orderSn is a static value shared by the screens and
 * reset before each test, so once it is non-empty, this test's order has been placed.
 */
package cn.albevex.socialec.module.order;

import static cn.albevex.socialec.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.order.activity.OrderBuyMmcActivity;
import cn.albevex.socialec.module.order.activity.OrderCommitActivity;
import cn.albevex.socialec.module.order.activity.OrderPayActivity;
import cn.albevex.socialec.module.order.activity.OrderSuccessActivity;
import cn.albevex.socialec.module.order.receiver.OrderResultReceiver;
import cn.albevex.socialec.pay.PayConfig;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.web.MMWebActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Buying now and another address, another coupon or none, and the payment result: a failed
 * payment reopens the unpaid order's pay page, the result page says it is unpaid; the shopkeeper
 * package, bought under the invite code it shows, left unpaid is offered for payment on the next
 * visit.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayJobsTest {

    /**
     * Reads a TextView's text as a String; a view under the id that is not a TextView throws
     * ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A page laid out tall enough for all its rows, so its buttons take clicks. */
    private static void layOut(Activity page) {
        View decor = page.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 5000);
    }

    /** Buying now from a goods page: the order confirm page once its total is shown. */
    private static OrderCommitActivity buyNow(String productId, String number) throws Exception {
        Activity goods = Robolectric.buildActivity(Activity.class).setup().get();
        Intent buyNow = new Intent();
        // The extras a buy-now start carries: checkout type 1, the product id, and the quantity as
        // a string.
        buyNow.putExtra("checkout_type", 1);
        buyNow.putExtra("product_id", productId);
        buyNow.putExtra("goods_number", number);
        OrderCommitActivity.start(goods, buyNow);
        final OrderCommitActivity commit = Robolectric.buildActivity(OrderCommitActivity.class,
                shadowOf(goods).getNextStartedActivity()).setup().get();
        // The order preview is loaded asynchronously, and the total stays empty until it arrives.
        await(() -> text(commit, R.id.tv_total).length() > 0);
        return commit;
    }

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void app() {
        Application app = RuntimeEnvironment.getApplication();
        UserSession.getInstance(app).setUid("10001");
        // Cleared before each test so an order number left by an earlier test cannot satisfy the
        // await for a new one.
        PayConfig.orderSn = "";
    }

    @Test
    public void failedPaymentReopensThePayPageAndTheResultPageSaysUnpaid() throws Exception {
        final OrderCommitActivity commit = buyNow("1021", "2");
        // 25.00 of goods, no coupon reaches it, the domestic rule's fee of 10 under 99
        assertEquals("35.00", text(commit, R.id.tv_total));

        // pay with WeChat, which is not installed here: the order stays unpaid and nothing answers
        layOut(commit);
        commit.findViewById(R.id.rb_check2).performClick();
        // Submitting places the order on the server, and its number appears in PayConfig once that
        // call returns.
        commit.findViewById(R.id.tv_send).performClick();
        await(() -> !TextUtils.isEmpty(PayConfig.orderSn));
        // Kept so the reopened pay page and the result text can be matched against this exact
        // order.
        String orderSn = PayConfig.orderSn;

        // the payment app's answer: failed
        Intent failed = new Intent("cn.albevex.socialec.alipay");
        // The fail extra marks the broadcast as a failed payment; the receiver is called directly
        // with the confirm page as its context, so the next screen is started from that activity.
        failed.putExtra("fail", "alipay");
        new OrderResultReceiver().onReceive(commit, failed);
        Intent reopened = shadowOf(commit).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), reopened.getComponent().getClassName());
        // The reopened pay page carries the same order number, not a new order.
        assertEquals(orderSn, reopened.getStringExtra("order_sn"));
        final OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, reopened).setup().get();
        await(() -> text(pay, R.id.tv_total).length() > 0);
        assertEquals("35.00", text(pay, R.id.tv_total));
        assertTrue(text(pay, R.id.tv_time).startsWith("00:"));

        Intent succeeded = new Intent("cn.albevex.socialec.alipay");
        succeeded.putExtra("success", "alipay");
        // A success broadcast leads to OrderSuccessActivity, yet the expected text says unpaid, so
        // the result page's wording follows the order's state, not the broadcast.
        new OrderResultReceiver().onReceive(pay, succeeded);
        final OrderSuccessActivity result = Robolectric.buildActivity(OrderSuccessActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        await(() -> text(result, R.id.tv_content).length() > 0);
        assertEquals("订单" + orderSn + "尚未支付，请在30分钟内完成支付", text(result, R.id.tv_content));
    }

    @Test
    public void anotherAddressChosenOnTheAddressPageIsShown() throws Exception {
        final OrderCommitActivity commit = buyNow("1021", "1");
        layOut(commit);
        // The default address is shown once the first load has finished.
        assertEquals("广东省广州市天河区体育西路1号", text(commit, R.id.tv_address));

        // the address page picks the user's other address and returns it through a shopapp link
        commit.findViewById(R.id.rl_top).performClick();
        // The address page is an MMWebActivity that the confirm page started.
        Intent page = shadowOf(commit).getNextStartedActivity();
        MMWebActivity web = Robolectric.buildActivity(MMWebActivity.class, page).setup().get();
        // The link is handed straight to the WebViewClient, as if the page had navigated to it;
        // type=submit_order with address_id=503 must make the web page finish with a result.
        web.webView.getWebViewClient().shouldOverrideUrlLoading(web.webView, "shopapp://shop.example?type=submit_order&address_id=503");
        assertTrue(web.isFinishing());
        // Robolectric does not pass results between activities by itself, so the web page's result
        // intent is delivered to the confirm page with the original request intent.
        shadowOf(commit).receiveResult(page, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        // The new address appears only after a reload, hence the wait.
        await(() -> "广东省深圳市南山区深南大道3号".equals(text(commit, R.id.tv_address)));
    }

    private static OrderBuyMmcActivity shopPackagePage(Activity from) throws Exception {
        Intent intent = new Intent();
        // Product 9001 of goods 900 is the package the package page loads in both visits.
        intent.putExtra("product_id", "9001");
        intent.putExtra("goods_id", "900");
        OrderBuyMmcActivity.start(from, intent);
        final OrderBuyMmcActivity page = Robolectric.buildActivity(OrderBuyMmcActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        await(() -> text(page, R.id.tv_total).length() > 0);
        return page;
    }

    @Test
    public void shopPackageOrderStaysUnpaidAndIsOfferedForPaymentOnTheNextVisit() throws Exception {
        Activity goods = Robolectric.buildActivity(Activity.class).setup().get();
        OrderBuyMmcActivity page = shopPackagePage(goods);
        assertEquals("399.00", text(page, R.id.tv_total));
        layOut(page);
        assertEquals("SHOP01", text(page, R.id.tv_code));
        // pay with WeChat, which is not installed here: the order stays unpaid
        page.findViewById(R.id.rb_check2).performClick();
        page.findViewById(R.id.tv_send).performClick();
        await(() -> !TextUtils.isEmpty(PayConfig.orderSn));
        String unpaid = PayConfig.orderSn;
        // the stand-in's order, in the JVM's own class loader, keeps the invite code it was bought under
        java.lang.reflect.Method find = Class.forName("stubserver.Carts", true, ClassLoader.getSystemClassLoader())
                .getDeclaredMethod("findOrder", String.class, String.class);
        find.setAccessible(true);
        // findOrder is static, hence the null receiver; its arguments are the uid and the order
        // number.
        Object order = find.invoke(null, "10001", unpaid);
        java.lang.reflect.Field code = order.getClass().getDeclaredField("inviteCode");
        code.setAccessible(true);
        assertEquals("SHOP01", code.get(order));

        // Opening the package page again from the same goods activity must find the unpaid order
        // and show a dialog.
        OrderBuyMmcActivity again = shopPackagePage(goods);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog must open the pay page for the earlier order number, not place a
        // new order.
        dialog.findViewById(R.id.tv_ok).performClick();
        Intent pay = shadowOf(again).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid, pay.getStringExtra("order_sn"));
    }

    @Test
    public void anotherCouponChangesTheTotalAndNoneLeavesTheFullPrice() throws Exception {
        final OrderCommitActivity commit = buyNow("1031", "1");
        // 218.00 with the best coupon (30 off at 150), free overseas shipping from 199
        assertEquals("188.00", text(commit, R.id.tv_total));

        layOut(commit);
        // Clicking ll_content opens the coupon popup read below.
        commit.findViewById(R.id.ll_content).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // The popup's content is laid out by hand at 1080 by 1920 so its RecyclerView creates the
        // children that getChildAt reads.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        android.support.v7.widget.RecyclerView coupons = content.findViewById(R.id.pop_discount_recyclerview);
        // the tip title, the usable coupons' title, then 满50减10 and 满150减30 (checked)
        android.widget.CheckBox tenOff = coupons.getChildAt(2).findViewById(R.id.discount_up);
        // Replacing 30 off with 10 off makes the total 218 - 10 = 208.00.
        tenOff.performClick();
        await(() -> "208.00".equals(text(commit, R.id.tv_total)));

        // unchecking the chosen coupon leaves none
        commit.findViewById(R.id.ll_content).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        content = popup.getContentView();
        // A new popup is shown, so its content is laid out again before the rows are read.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        coupons = content.findViewById(R.id.pop_discount_recyclerview);
        tenOff = coupons.getChildAt(2).findViewById(R.id.discount_up);
        assertTrue(tenOff.isChecked());
        // The 10-off coupon is now the checked one; clicking it again unchecks it, and the total
        // returns to the full 218.00.
        tenOff.performClick();
        await(() -> "218.00".equals(text(commit, R.id.tv_total)));
    }

    @Test
    public void theResultPageClosesByTheHomeButtonAndTheBackArrow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSuccessActivity.class);
        intent.putExtra("order_sn", "none");
        // The same intent serves both buttons; each pass builds a fresh page, because the first
        // one finishes.
        for (int button : new int[] {R.id.tv_index, R.id.iv_back}) {
            ActivityController<OrderSuccessActivity> page = Robolectric.buildActivity(OrderSuccessActivity.class, intent).setup();
            OrderSuccessActivity result = page.get();
            result.findViewById(button).performClick();
            assertTrue(result.isFinishing());
            // the finished page goes, as on a device, and its order load with it
            page.pause().stop().destroy();
        }
    }
}
