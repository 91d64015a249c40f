/*
 * Shows the static empty-coupon layout for a coupon item whose nativetype is 3; it binds no data
 * at all.
 */
package cn.albevex.socialec.module.order.adapter;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.order.bean.CouponsBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

public class EmptyCouponDelegate implements ItemViewDelegate<CouponsBean> {

    @Override
    public int getLayoutId() {
        return R.layout.order_item_discount_emtry;
    }

    /**
     * Nothing to bind: the layout itself holds all the content for the empty state.
     */
    @Override
    public void convert(RecyclerViewHolder holder, CouponsBean data, int position) {

    }

    @Override
    public boolean isForViewType(CouponsBean item, int position) {
        return item != null && item.getNativetype() == 3;
    }

}
