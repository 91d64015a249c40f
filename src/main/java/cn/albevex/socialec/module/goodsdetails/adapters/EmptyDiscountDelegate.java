/*
 * Shows a fixed empty-state layout in the coupon list for CanMsg items of native type 3. No bean
 * field is bound, so all of the row's content comes from the layout.
 */
package cn.albevex.socialec.module.goodsdetails.adapters;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsPrpmotionBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

/**
 * 优惠券空状态
 */

public class EmptyDiscountDelegate implements ItemViewDelegate<GoodsDetailsPrpmotionBean.CanMsg>{
    public EmptyDiscountDelegate(){
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_item_discount_emtry;
    }

    @Override
    public void convert(RecyclerViewHolder holder, GoodsDetailsPrpmotionBean.CanMsg discountBean, int i) {
    }

    @Override
    public boolean isForViewType(GoodsDetailsPrpmotionBean.CanMsg discountBean, int i) {
        // Type 3 marks the empty row. Types 1 and 2 of the same bean go to the title and coupon
        // delegates.
        return discountBean != null && discountBean.getNativetype() == 3;
    }
}
