/*
 * Binds a selectable coupon card for coupon items whose nativetype is 0; nativetype 1, 2 and 3 go
 * to the tip, title and empty delegates. It fills the title, amount, condition and a corner label,
 * then styles the card by coupon_status: status 1 gets the normal background, a visible check box
 * and the expiry text, while any other status gets a gray card, no check box and the tips text.
 * Check box changes are passed to the CouponCheckListener along with the coupon.
 */
package cn.albevex.socialec.module.order.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.order.bean.CouponsBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

import me.grantland.widget.AutofitTextView;

public class CouponDelegate implements ItemViewDelegate<CouponsBean> {

    /**
     * May be null; the check handler tests it before each call.
     */
    private CouponCheckListener listener;

    public CouponDelegate(CouponCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_item_discount;
    }

    /**
     * 设置局部大小
     */
    public SpannableString buildSpan(String msg, int startIndex, int endIndex, float scale) {
        // Makes one character range render at a different size, for example half-size currency or
        // discount markers.
        SpannableString ss = new SpannableString(msg);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(scale);
        // Characters [startIndex, endIndex) get the size span; with "¥20", 0 and 1 and scale 0.5
        // only "¥" is drawn at half size.
        ss.setSpan(sizeSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final CouponsBean coupon, int position) {
        //优惠券抬头
        TextView discount_msg = holder.findView(R.id.discount_msg);
        discount_msg.setText(coupon.getPromotion_title());

        //优惠券金额
        AutofitTextView tv_money = holder.findView(R.id.money);

        // Both coupon kinds are shown only when discount_money is non-empty; otherwise the amount
        // is cleared so a recycled row shows nothing.
        if (!TextUtils.isEmpty(coupon.getDiscount_money())) {
            // Type "1" is a money-off coupon; type "2" is a percentage discount whose number comes
            // from getDiscount, not from discount_money.
            if ("1".equals(coupon.getCoupon_promotion_type())) {
                //优惠券金额优惠
                String price = "¥" + coupon.getDiscount_money();
                tv_money.setText(buildSpan(price, 0, 1, 0.5F));
            } else if ("2".equals(coupon.getCoupon_promotion_type())) {
                // 折扣
                String discount = coupon.getDiscount() + "折";
                // The last character, the "折" suffix, is shrunk: "8.5折" has length 4, so range [3,
                // 4) is drawn at half size.
                tv_money.setText(buildSpan(discount, discount.length() - 1, discount.length(), 0.5F));
            }
        } else {
            tv_money.setText("");
        }

        TextView money_msg = holder.findView(R.id.money_msg);
        money_msg.setText(coupon.getCondition_text());

        TextView discount_date = holder.findView(R.id.discount_date);
        TextView tv_hanging = holder.findView(R.id.hanging);

        // The corner label is hidden when the coupon has no hanging text and shown with that text
        // otherwise.
        if (TextUtils.isEmpty(coupon.getHanging_text())) {
            tv_hanging.setVisibility(View.GONE);
        } else {
            tv_hanging.setText(coupon.getHanging_text());
            tv_hanging.setVisibility(View.VISIBLE);
        }
        View root = holder.findView(R.id.ll_content);

        CheckBox discount_up = holder.findView(R.id.discount_up);
        // The old listener is removed before setChecked below; otherwise the programmatic check
        // change on a recycled box would report to the listener with the coupon from its previous
        // binding.
        discount_up.setOnCheckedChangeListener(null);
        if (coupon.getCoupon_status() == 1) {
            root.setBackgroundResource(R.drawable.coupon_bg);
            discount_up.setVisibility(View.VISIBLE);
            discount_date.setText(coupon.getExpire_text());
        } else {
            root.setBackgroundResource(R.drawable.coupon_graybg);
            discount_up.setVisibility(View.GONE);
            discount_date.setText(coupon.getTips());
        }

        //优惠券选中状态
        discount_up.setChecked(coupon.isCheckStatus());
        // Added only after the checked state is restored, so it fires only on user changes and
        // reports this row's coupon.
        discount_up.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onCheckedChange(coupon, isChecked);
                }
            }
        });

    }

    @Override
    public boolean isForViewType(CouponsBean item, int position) {
        // Null items are rejected so a missing entry never matches this or any sibling coupon
        // delegate.
        return item != null && item.getNativetype() == 0;
    }

    public interface CouponCheckListener {
        public void onCheckedChange(CouponsBean coupon, boolean isChecked);
    }
}
