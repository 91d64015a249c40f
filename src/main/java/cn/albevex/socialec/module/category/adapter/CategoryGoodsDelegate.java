/*
 * Binds one product cell in the category goods grid: a square thumbnail a fifth of the screen wide
 * and a price label. The label shows the formatted shop price unless the item carries a promotion
 * price, which then overwrites it. isForViewType picks PRODUCTS items, which the presenter builds
 * after a single title row and numbers from zero.
 */
package cn.albevex.socialec.module.category.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.category.bean.CategoryDataBean;
import cn.albevex.socialec.module.index.bean.GoodsBean;
import cn.albevex.socialec.util.DisplayUtil;
import cn.albevex.socialec.util.PriceUtils;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import image.ImageLoader;

public class CategoryGoodsDelegate implements ItemViewDelegate<CategoryDataBean> {

    private Context context;
    private int itemSize;
    private int spacingLarge;
    private int spacingSmall;

    public CategoryGoodsDelegate(Context context){
        this.context = context;
        // Thumbnail edge in pixels; for example, a 1080 px wide screen gives 216 px.
        itemSize = DisplayUtil.getScreenWidth(this.context) / 5;
        spacingLarge = context.getResources().getDimensionPixelSize(R.dimen.dimen20);
        spacingSmall = context.getResources().getDimensionPixelSize(R.dimen.dimen15);
    }

    @Override
    public int getLayoutId() {
        return R.layout.category_item_child_goods;
    }

    @Override
    public void convert(RecyclerViewHolder holder, CategoryDataBean s, int position) {
        GoodsBean item = (GoodsBean) s.getData();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_icon);
        imageView.setLayoutParams(params);
        ImageLoader.create(context,imageView).loadString(item.getGoodsThumb(),R.drawable.default_square_graybg);
        // The shop price is written first and replaced below when a promotion price exists. The
        // promotion string is shown as given, without formatPrice.
        holder.setText(R.id.tv_name, "¥" + PriceUtils.formatPrice(item.getShopPrice()));
        String promotionPrice = item.getPromotionPrice();
        if (util.ListUtils.isNotEmpty(promotionPrice)) {//有促销价时显示促销价
            holder.setText(R.id.tv_name, "¥" + promotionPrice);
        }

        View ll_item = holder.getView(R.id.ll_item);
        // Columns come from the item's stored index, not the adapter position, because the title
        // row sits at adapter position 0. Goods index 0 is at position 1, so position % 3 would
        // shift every column. Index 0, 3, … pads left and index 2, 5, … pads right. Every cell has
        // a large top pad and a small bottom pad.
        int p = s.getPosition();
        if(p % 3 == 0) {
            ll_item.setPadding(spacingLarge, spacingLarge, 0, spacingSmall);
        }else if(p % 3 == 2){
            ll_item.setPadding(0, spacingLarge, spacingLarge, spacingSmall);
        }
        else{
            ll_item.setPadding(0, spacingLarge, 0, spacingSmall);
        }

    }

    @Override
    public boolean isForViewType(CategoryDataBean item, int position) {
        // 2: 商品
        return item.getType() == CategoryDataBean.PRODUCTS;
    }
}
