/*
 * Shows the text from getDiscountTitle as a hint row in the coupon list, for CouponsBean items
 * whose nativetype is 1.
 */
package cn.albevex.socialec.module.order.adapter;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.order.bean.CouponsBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

/**
 * 优惠券选择提示信息
 */
public class CouponTipDelegate implements ItemViewDelegate<CouponsBean> {

    @Override
    public int getLayoutId() {
        return R.layout.order_item_discount_tip;
    }

    @Override
    public void convert(RecyclerViewHolder holder, CouponsBean data, int position) {
        holder.setText(R.id.tv_content, data.getDiscountTitle());
    }

    @Override
    public boolean isForViewType(CouponsBean coupon, int position) {
        // Matches only non-null coupons with nativetype 1, which sets it apart from the card (0),
        // title (2) and empty (3) delegates.
        return coupon != null && coupon.getNativetype() == 1;
    }
}
