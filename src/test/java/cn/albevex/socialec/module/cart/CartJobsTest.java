/*
 * Robolectric tests of the cart tab, its add-on page, checkout and the cart number. Each test
 * picks a user id in UserSession, so the server returns that user's cart: 10002, 10003 and 10004
 * give different carts. The cart tab is CartListFragment hosted in a plain FragmentActivity. Tests
 * wait until the total price is drawn, lay out the window so the RecyclerView makes child rows,
 * and then click those rows. Activities the tab starts are read back from the Robolectric shadow
 * and built by hand from the captured intent.
 */
package cn.albevex.socialec.module.cart;

import static cn.albevex.socialec.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.base.startup.CartNumManager;
import cn.albevex.socialec.module.cart.activity.AddOrderActivity;
import cn.albevex.socialec.module.cart.fragment.CartListFragment;
import cn.albevex.socialec.module.order.activity.OrderCommitActivity;
import cn.albevex.socialec.user.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The cart tab, its add-on goods, the checkout from it and the badge count, through the stand-in
 * shop.
 */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    /**
     * Started once for the class, so all tests share the server's state, including orders made
     * during checkout.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * The uid is set before the fragment is added, so the fragment's first request is for that
     * user. commitNow attaches the fragment before returning. A non-empty price means the cart
     * answer has been shown.
     */
    private static FragmentActivity cartTab(String uid) throws Exception {
        UserSession.getInstance(RuntimeEnvironment.getApplication()).setUid(uid);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CartListFragment.newInstance()).commitNow();
        final TextView price = activity.findViewById(R.id.tv_cart_total_price);
        await(() -> price.getText().length() > 0);
        return activity;
    }

    /**
     * A Robolectric window is not laid out by itself, and the list has no child rows until it is
     * measured. A tall, exact 1080 by 5000 size gives these small carts a child for each row.
     * Nothing has scrolled, so getChildAt(i) matches adapter position i.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cartTabShowsTheShopCartGroupedByShippingRule() throws Exception {
        FragmentActivity activity = cartTab("10003");
        assertEquals("296.00", text(activity, R.id.tv_cart_total_price));
        assertEquals("结算(3)", text(activity, R.id.tv_cart_total_num));
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        layout(activity.getWindow().getDecorView());
        // header, two goods of the domestic rule, one of the overseas rule, one invalid goods
        assertEquals(5, list.getAdapter().getItemCount());
        // Only rows whose delivery-type block exists and is visible add a name. The expected two
        // names for three goods rows mean only the row that opens a rule group shows it.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View group = list.getChildAt(i).findViewById(R.id.rl_delivery_type);
            if (group != null && group.getVisibility() == View.VISIBLE) {
                names.append(((TextView) group.findViewById(R.id.tv_delivery_type)).getText()).append(';');
            }
        }
        assertEquals("国内发货 满99元包邮;海外直邮 满199元包邮;", names.toString());
    }

    @Test
    public void quantitySelectAllAndDeleteChangeTheTotals() throws Exception {
        final FragmentActivity activity = cartTab("10004");
        layout(activity.getWindow().getDecorView());
        RecyclerView rows = activity.findViewById(R.id.recycle_view);
        // one more of the first goods (39.00, two in the cart)
        rows.getChildAt(1).findViewById(R.id.ll_produce_add).performClick();
        // Worked total: the cart starts at 296.00 for 3 items, so 296.00 + 39.00 = 335.00 and the
        // count goes from 3 to 4.
        await(() -> "335.00".equals(text(activity, R.id.tv_cart_total_price)));
        assertEquals("结算(4)", text(activity, R.id.tv_cart_total_num));

        activity.findViewById(R.id.rb_cart_checkAll).performClick();
        // Checking all adds the unchecked goods: 347.50 − 335.00 = 12.50, and the count goes to 5.
        await(() -> "347.50".equals(text(activity, R.id.tv_cart_total_price)));
        assertEquals("结算(5)", text(activity, R.id.tv_cart_total_num));

        activity.findViewById(R.id.feedback).performClick();
        // After select-all every valid goods is checked, so the delete removes them all. The
        // totals fall to 0.00 and 结算(0).
        activity.findViewById(R.id.tv_cart_total_delete).performClick();
        await(() -> "0.00".equals(text(activity, R.id.tv_cart_total_price)));
        assertEquals("结算(0)", text(activity, R.id.tv_cart_total_num));
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // header, the empty-cart row and the invalid goods left
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void checkoutOfTheCheckedGoodsMakesAnUnpaidOrder() throws Exception {
        FragmentActivity tab = cartTab("10002");
        // Clicking the pay area starts OrderCommitActivity. Robolectric records the start without
        // running it, so the test builds the activity from the captured intent.
        tab.findViewById(R.id.ll_cart_total_pay_num).performClick();
        Intent started = shadowOf(tab).getNextStartedActivity();
        assertEquals(OrderCommitActivity.class.getName(), started.getComponent().getClassName());
        final OrderCommitActivity activity = Robolectric.buildActivity(OrderCommitActivity.class, started).setup().get();
        await(() -> ((TextView) activity.findViewById(R.id.tv_total)).getText().length() > 0);
        // 296.00 of goods, the best coupon (30 off at 150), the domestic rule's fee (10 under 99)
        assertEquals("276.00", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());

        // pay with WeChat, which is not installed here: the order stays unpaid and nothing answers
        layout(activity.getWindow().getDecorView());
        activity.findViewById(R.id.rb_check2).performClick();
        activity.findViewById(R.id.tv_send).performClick();
        // A non-empty PayConfig.orderSn shows the order was created before payment was tried.
        await(() -> !android.text.TextUtils.isEmpty(cn.albevex.socialec.pay.PayConfig.orderSn));
        // A new tab for the same user fetches the cart again. Its first row reports the unpaid
        // order the server now holds.
        FragmentActivity cart = cartTab("10002");
        RecyclerView list = cart.findViewById(R.id.recycle_view);
        layout(cart.getWindow().getDecorView());
        assertEquals("您有1个订单待支付，去支付 >",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_cart_unpay_num)).getText().toString());
    }

    @Test
    public void theReopenedTabKeepsItsTitleBarAndShowsItsStateInItsNewView() throws Exception {
        // An empty uid is the logged-out case.
        UserSession.getInstance(RuntimeEnvironment.getApplication()).setUid("");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final CartListFragment cart = CartListFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cart).commitNow();
        // logged out, the shop answers with an error, which the empty page shows
        await(() -> cart.getView().findViewById(R.id.tv_empty_message) != null);
        // Read from the first view so it can be compared with the view made on re-attach.
        int height = cart.getView().findViewById(R.id.top).getLayoutParams().height;
        // the main screen detaches the tab when another opens and attaches it again, with a new view
        activity.getSupportFragmentManager().beginTransaction().detach(cart).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(cart).commitNow();
        assertEquals(height, cart.getView().findViewById(R.id.top).getLayoutParams().height);
        // The error state must be shown again in the new view, not only in the detached one.
        await(() -> cart.getView().findViewById(R.id.tv_empty_message) != null);
    }

    @Test
    public void cartNumberForTheBadgeCountsTheGoodsInTheCart() throws Exception {
        UserSession.getInstance(RuntimeEnvironment.getApplication()).setUid("10003");
        final String[] num = new String[1];
        // The answer arrives through the subscription. A one-element array lets the anonymous
        // consumer store it, and await checks for it.
        CartNumManager.getInstance().fetchCartNum().subscribe(
                new io.reactivex.functions.Consumer<network.response.BaseResponse<cn.albevex.socialec.module.cart.bean.CartNumBean>>() {
                    @Override
                    public void accept(network.response.BaseResponse<cn.albevex.socialec.module.cart.bean.CartNumBean> response) {
                        num[0] = response.data.getCart_num();
                    }
                });
        await(() -> num[0] != null);
        // two rompers, the wipes, the milk powder and the off-sale pacifier
        assertEquals("5", num[0]);
    }

    @Test
    public void addOnLinkListsTheGoodsOfTheGroupsShippingRule() throws Exception {
        FragmentActivity tab = cartTab("10003");
        layout(tab.getWindow().getDecorView());
        RecyclerView rows = tab.findViewById(R.id.recycle_view);
        // the domestic group is 21.00 short of free shipping: its add-on link shows
        TextView addOn = rows.getChildAt(1).findViewById(R.id.tv_produce_addOrder);
        assertEquals(View.VISIBLE, addOn.getVisibility());
        addOn.performClick();
        final AddOrderActivity addOrder = Robolectric.buildActivity(AddOrderActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        final RecyclerView goods = addOrder.findViewById(R.id.recycle_view);
        // The add-on list loads after setup, so the test waits for rows before counting them.
        await(() -> goods.getAdapter().getItemCount() > 0);
        assertEquals("国内发货 满99元包邮", text(addOrder, R.id.tv_title));
        // the domestic rule's goods on sale: the rompers, the wipes, the picture books, the shop package
        assertEquals(4, goods.getAdapter().getItemCount());
    }
}
