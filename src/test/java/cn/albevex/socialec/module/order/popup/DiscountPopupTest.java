/*
 * Builds DiscountPopup over three beans: a header and two coupons. It lays out the content view at
 * 1080×1920 so the popup's RecyclerView binds all three rows, then checks which rows carry the
 * discount_up box. The listener stores each (coupon, isChecked) pair that CouponDelegate reports.
 * The test can then show that one click gave exactly one report, naming the usable coupon as
 * checked.
 */
package cn.albevex.socialec.module.order.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.order.adapter.CouponDelegate;
import cn.albevex.socialec.module.order.bean.CouponsBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The coupon popup of the checkout: a usable coupon is chosen by its box, one that no longer applies has none. */
@RunWith(RobolectricTestRunner.class)
public class DiscountPopupTest {

    /**
     * Every field except code, title and status is fixed, so the two coupons differ only in
     * status: 1 for the usable one, 0 for the one that no longer applies.
     */
    private static CouponsBean coupon(String code, int status) {
        CouponsBean coupon = new CouponsBean();
        coupon.setCoupon_code(code);
        coupon.setPromotion_title(code);
        coupon.setCoupon_promotion_type("1");
        coupon.setDiscount_money("10");
        coupon.setCoupon_status(status);
        return coupon;
    }

    @Test
    public void usableCouponIsChosenByItsBoxAndOneThatNoLongerAppliesHasNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This bean is set up as a header with nativetype 2 plus a title and count; the final
        // assertion expects its row to have no discount_up view at all.
        CouponsBean title = new CouponsBean();
        title.setNativetype(2);
        title.setDiscountTitle("可用优惠券");
        title.setDiscountNumber("1");
        CouponsBean usable = coupon("CPN10", 1);
        CouponsBean expired = coupon("CPN30", 0);
        final List<Object[]> picked = new ArrayList<>();

        DiscountPopup popup = new DiscountPopup(activity, "优惠券", Arrays.asList(title, usable, expired),
                new CouponDelegate.CouponCheckListener() {
                    @Override
                    public void onCheckedChange(CouponsBean coupon, boolean isChecked) {
                        picked.add(new Object[]{coupon, isChecked});
                    }
                });
        View content = popup.getContentView();
        // Without this measure and layout pass the popup's RecyclerView has no child rows to look
        // up.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        RecyclerView list = content.findViewById(R.id.pop_discount_recyclerview);
        // One child per bean, in list order: header at 0, usable coupon at 1, status-0 coupon at
        // 2.
        assertEquals(3, list.getChildCount());

        CheckBox usableBox = list.getChildAt(1).findViewById(R.id.discount_up);
        assertEquals(View.VISIBLE, usableBox.getVisibility());
        // A real click goes through the CheckBox's listener, so exactly one report is expected,
        // with isChecked true.
        usableBox.performClick();
        assertEquals(1, picked.size());
        assertEquals(usable, picked.get(0)[0]);
        assertTrue((Boolean) picked.get(0)[1]);

        // A status-0 coupon's row still has the box but hides it as GONE. The header row has no
        // such view, so findViewById returns null.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.discount_up).getVisibility());
        assertNull(list.getChildAt(0).findViewById(R.id.discount_up));
    }
}
