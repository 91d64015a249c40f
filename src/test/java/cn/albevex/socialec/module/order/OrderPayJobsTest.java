package cn.albevex.socialec.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import cn.albevex.socialec.MyApplication;
import cn.albevex.socialec.R;
import cn.albevex.socialec.module.order.activity.OrderCommitActivity;
import cn.albevex.socialec.module.order.activity.OrderPayActivity;
import cn.albevex.socialec.module.order.activity.OrderSuccessActivity;
import cn.albevex.socialec.module.order.receiver.OrderResultReceiver;
import cn.albevex.socialec.pay.PayConfig;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.cache.CacheManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import util.preferences.PrefStore;

/** Buying now (E1, E3), then the payment result (E5, E6): a failed payment reopens the unpaid order's pay page, the result page says it is unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderPayJobsTest {

    interface Condition {
        boolean met();
    }

    static void await(Condition condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", condition.met());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void app() {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(MyApplication.class, "mAppContext", app);
        PrefStore.setAppContext(app);
        CacheManager.init(app);
        UserSession.getInstance(app).setUid("10001");
        PayConfig.orderSn = "";
    }

    @Test
    public void failedPaymentReopensThePayPageAndTheResultPageSaysUnpaid() throws Exception {
        Activity goods = Robolectric.buildActivity(Activity.class).setup().get();
        Intent buyNow = new Intent();
        buyNow.putExtra("checkout_type", 1);
        buyNow.putExtra("product_id", "1021");
        buyNow.putExtra("goods_number", "2");
        OrderCommitActivity.start(goods, buyNow);
        final OrderCommitActivity commit = Robolectric.buildActivity(OrderCommitActivity.class,
                shadowOf(goods).getNextStartedActivity()).setup().get();
        await(new Condition() {
            @Override
            public boolean met() {
                return text(commit, R.id.tv_total).length() > 0;
            }
        });
        // 25.00 of goods, no coupon reaches it, the domestic rule's fee of 10 under 99
        assertEquals("35.00", text(commit, R.id.tv_total));

        commit.findViewById(R.id.tv_send).performClick();
        await(new Condition() {
            @Override
            public boolean met() {
                return !TextUtils.isEmpty(PayConfig.orderSn);
            }
        });
        String orderSn = PayConfig.orderSn;

        Intent failed = new Intent("cn.albevex.socialec.alipay");
        failed.putExtra("fail", "alipay");
        new OrderResultReceiver().onReceive(commit, failed);
        Intent reopened = shadowOf(commit).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals(orderSn, reopened.getStringExtra("order_sn"));
        final OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, reopened).setup().get();
        await(new Condition() {
            @Override
            public boolean met() {
                return text(pay, R.id.tv_total).length() > 0;
            }
        });
        assertEquals("35.00", text(pay, R.id.tv_total));
        assertTrue(text(pay, R.id.tv_time).startsWith("00:"));

        Intent succeeded = new Intent("cn.albevex.socialec.alipay");
        succeeded.putExtra("success", "alipay");
        new OrderResultReceiver().onReceive(pay, succeeded);
        final OrderSuccessActivity result = Robolectric.buildActivity(OrderSuccessActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        await(new Condition() {
            @Override
            public boolean met() {
                return text(result, R.id.tv_content).length() > 0;
            }
        });
        assertEquals("订单" + orderSn + "尚未支付，请在30分钟内完成支付", text(result, R.id.tv_content));
    }
}
