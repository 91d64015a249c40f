/*
 * Renders a section header in the coupon list for items whose nativetype is 2, putting the bean's
 * discount title and discount count into two text views.
 */
package cn.albevex.socialec.module.order.adapter;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.order.bean.CouponsBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

/**
 * 可用优惠券或者不可用优惠券标题
 */
public class CouponTitleDelegate implements ItemViewDelegate<CouponsBean> {
    @Override
    public int getLayoutId() {
        return R.layout.order_item_discount_title;
    }

    @Override
    public void convert(RecyclerViewHolder holder, CouponsBean data, int position) {
        holder.setText(R.id.tv_name, data.getDiscountTitle());
        holder.setText(R.id.tv_number, data.getDiscountNumber());
    }
    @Override
    public boolean isForViewType(CouponsBean coupon, int position) {
        // Matches only non-null coupons with nativetype 2; the other coupon delegates test 0, 1
        // and 3.
        return coupon != null && coupon.getNativetype() == 2;
    }

}
