/*
 * Shows a section header row in the coupon list with the bean's native title. Only non-null CanMsg
 * items of native type 1 are accepted; types 2 and 3 go to the coupon and empty-state delegates.
 */
package cn.albevex.socialec.module.goodsdetails.adapters;

import android.app.Activity;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsPrpmotionBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

public class DiscountTitleDelegate implements ItemViewDelegate<GoodsDetailsPrpmotionBean.CanMsg>{
    public DiscountTitleDelegate(Activity activity){
    }

    @Override
    public int getLayoutId() {
        return R.layout.goodsdetails_item_discounttitle_pop;
    }

    @Override
    public void convert(RecyclerViewHolder holder, GoodsDetailsPrpmotionBean.CanMsg discountBean, int i) {
        // The native title is the only field this row uses; the other fields of the coupon bean
        // are not read.
        holder.setText(R.id.title, discountBean.getNativetitle());
    }

    @Override
    public boolean isForViewType(GoodsDetailsPrpmotionBean.CanMsg discountBean, int i) {
        return discountBean != null && discountBean.getNativetype() == 1;
    }
}
