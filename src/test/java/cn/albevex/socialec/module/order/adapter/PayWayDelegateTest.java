/*
 * Tests the pay-way row that PayWayDelegate binds inside a BaseRecyclerAdapter. row() puts the
 * given pay ways in one OrderDataBean, lays out a real RecyclerView under Robolectric and returns
 * the single row it creates. The tests then check and click that row's two radio buttons. Each
 * pick the delegate reports goes into the shared chosen list, so assertions compare the order of
 * pay ids.
 */
package cn.albevex.socialec.module.order.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.order.bean.OrderDataBean;
import cn.albevex.socialec.module.order.bean.OrderPayMentBean;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pay-way row of the checkout and pay pages: the way tapped is the one paid with, WeChat alone is preselected. */
@RunWith(RobolectricTestRunner.class)
public class PayWayDelegateTest {
    /**
     * Pay ids in the order the listener got them; JUnit makes a new instance per test, so each
     * test starts with an empty list.
     */
    private final List<String> chosen = new ArrayList<>();

    /**
     * Only id and type are set; the tests pair type alipay with rb_check1 and wxpay with
     * rb_check2.
     */
    private static OrderPayMentBean way(String id, String type) {
        OrderPayMentBean bean = new OrderPayMentBean();
        bean.setPay_id(id);
        bean.setPay_type(type);
        return bean;
    }

    private View row(List<OrderPayMentBean> ways) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDataBean item = new OrderDataBean();
        item.setType(3);
        item.setData(ways);
        BaseRecyclerAdapter<OrderDataBean> adapter = new BaseRecyclerAdapter<>(activity, Collections.singletonList(item));
        adapter.addItemViewDelegate(new PayWayDelegate(new PayWayDelegate.PayWayListener() {
            @Override
            public void onPayMentSelected(OrderPayMentBean payMentBean) {
                chosen.add(payMentBean.getPay_id());
            }
        }));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // A RecyclerView creates no children until it is measured and laid out; without these two
        // calls getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The adapter holds a single item, so child 0 is the whole pay-way row.
        return list.getChildAt(0);
    }

    @Test
    public void tappedWayIsTheOnePaidWithAndTheOtherIsUnchecked() {
        // When both ways are offered, alipay starts checked and wechat does not, before any click.
        View row = row(Arrays.asList(way("1", "alipay"), way("2", "wxpay")));
        RadioButton alipay = row.findViewById(R.id.rb_check1);
        RadioButton wechat = row.findViewById(R.id.rb_check2);
        assertTrue(alipay.isChecked());
        assertFalse(wechat.isChecked());

        // One click on wechat reports pay id 2 exactly once and moves the check away from alipay.
        wechat.performClick();
        assertEquals(Collections.singletonList("2"), chosen);
        assertTrue(wechat.isChecked());
        assertFalse(alipay.isChecked());

        // The second click appends 1 after 2, so chosen keeps every pick in order.
        alipay.performClick();
        assertEquals(Arrays.asList("2", "1"), chosen);
        assertFalse(wechat.isChecked());
    }

    @Test
    public void weChatAloneIsShownAndPreselected() {
        // With wxpay alone, the alipay row is GONE and wechat is checked without a click.
        View row = row(Collections.singletonList(way("2", "wxpay")));
        assertEquals(View.GONE, row.findViewById(R.id.rl_alipay).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_wechat).getVisibility());
        assertTrue(((RadioButton) row.findViewById(R.id.rb_check2)).isChecked());
    }
}
