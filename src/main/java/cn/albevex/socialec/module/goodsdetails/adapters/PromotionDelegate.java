/*
 * Shows one promotion row with its tag and its price prefixed by the yuan sign. Every
 * PromotionList item is accepted, and the delegate keeps no state.
 */
package cn.albevex.socialec.module.goodsdetails.adapters;

import android.app.Activity;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsPrpmotionBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

public class PromotionDelegate implements ItemViewDelegate<GoodsDetailsPrpmotionBean.PromotionList>{
    public PromotionDelegate(Activity activity){
    }

    @Override
    public int getLayoutId() {
        return R.layout.goodsdetails_item_sales_promotion_pop;
    }

    @Override
    public void convert(RecyclerViewHolder holder, GoodsDetailsPrpmotionBean.PromotionList promotionList, int i) {
        holder.setText(R.id.promotion_tag, promotionList.getPromotion_tag());
        // The price is shown exactly as the bean holds it, with no number formatting. For example,
        // "19.90" becomes "¥19.90".
        holder.setText(R.id.promotion_price,"¥"+ promotionList.getPromotion_price());
    }

    @Override
    public boolean isForViewType(GoodsDetailsPrpmotionBean.PromotionList promotionList, int i) {
        return true;
    }
}
