/*
 * Binds a GoodsBean to a product card for a two-column grid. Each card gets a fixed width of half
 * the available screen width, side and top margins chosen by the bean's grid position, a thumbnail
 * with rounded corners, a sold-out badge, a price with promotion override, a promotion tag and a
 * share-buy label. The constructor computes the sizes and image options once, and convert only
 * reads them. The Context passed in must be an Activity, because the constructor casts it.
 */
package cn.albevex.socialec.module.index.itemview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.index.bean.BaseBean;
import cn.albevex.socialec.module.index.bean.GoodsBean;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.NumberUtil;
import cn.albevex.socialec.util.ScreenUtil;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

import image.ImageUtil;
import image.transformation.ImageRequest;
import util.ListUtils;

public class GoodsGridItemView implements ItemViewDelegate<BaseBean> {

    private Context context;
    /**
     * Column width in pixels: the result of ScreenUtil.getAvailableWidth(activity, 14) divided by
     * two, with integer division dropping an odd leftover pixel.
     */
    private int itemWidth;
    private int horizontalMargin;
    /**
     * Negative (-4dp in pixels), so when it is used as a top margin it pulls the card upward and
     * overlaps the row above.
     */
    private int verticalMargin;

    /**
     * Built once and shared by every bind: the corner radius comes from goods_pic_radius, and
     * setCorners receives false, false, true, true.
     */
    ImageRequest imageOptions;

    public GoodsGridItemView(Context context) {
        this.context = context;
        // Throws ClassCastException if a Context that is not an Activity is passed in.
        itemWidth = ScreenUtil.getAvailableWidth((Activity) context, 14) / 2;
        horizontalMargin = ScreenUtil.dp2px(context, 7.0F);//列之间的间距
        verticalMargin = ScreenUtil.dp2px(context, -4.0F);//行之间的间距

        int radius = context.getResources().getDimensionPixelOffset(R.dimen.goods_pic_radius);
        imageOptions = new ImageRequest(context, radius);
        imageOptions.setCorners(false, false, true, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.goodslist_item;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseBean baseBean, int position) {
        if (baseBean instanceof GoodsBean) {

            RelativeLayout rl_goodslist = holder.findView(R.id.rl_goodslist);

            TextView tvTitle = holder.findView(R.id.tv_goods_list_title);
            ImageView ivPic = holder.findView(R.id.iv_goods_list_pic);
            ImageView ivSellout = holder.findView(R.id.iv_goods_list_sellout);
            TextView tvSellpoint = holder.findView(R.id.tv_goods_list_sellpoint);
            TextView tvPrice = holder.findView(R.id.tv_goods_list_price);
            TextView tvPromotionTag = holder.findView(R.id.tv_goods_list_promotionTag);
            TextView tvShareBuy = holder.findView(R.id.tv_goods_list_shareBuy);


            final GoodsBean goods = (GoodsBean) baseBean;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl_goodslist.getLayoutParams();
            // Grid positions 0 and 2 take the 7dp margin on the left, and 1 and 3 take it on the
            // right. Only 2 and 3 also get the negative top margin. Any other position leaves the
            // margins unchanged, so a recycled view keeps the margins of the item it showed
            // before.
            if (goods.getGridPosition() == 2) {
                lp.setMargins(horizontalMargin, verticalMargin, 0, 0);
            } else if (goods.getGridPosition() == 3) {
                lp.setMargins(0, verticalMargin, horizontalMargin, 0);
            } else if (goods.getGridPosition() == 0) {
                lp.setMargins(horizontalMargin, 0, 0, 0);
            } else if (goods.getGridPosition() == 1) {
                lp.setMargins(0, 0, horizontalMargin, 0);
            }
            // The width is reset to the column width on every bind, so a recycled view never keeps
            // another layout's width.
            lp.width = itemWidth;

            ImageUtil.with(context)
                    .load(goods.getGoodsThumb())
                    .placeholder(R.drawable.default_square_whitebg)
                    .error(R.drawable.default_square_whitebg)
                    .options(imageOptions)
                    .centerCrop()
                    .into(ivPic);
            // Sold out when the stock value, after NumberUtil.trimNumber, equals "0", or when the
            // on-sale flag is exactly "0". Both branches set the visibility, so a recycled view
            // never keeps a stale badge.
            if ("0".equals(NumberUtil.trimNumber(goods.getGoodsNumber())) || "0".equals(goods.getIsOnSale())) {
                ivSellout.setVisibility(View.VISIBLE);
            } else {
                ivSellout.setVisibility(View.GONE);
            }

            tvTitle.setText(goods.getGoodsName());
            tvSellpoint.setText(goods.getGoodsSellpoint());
            // The shop price is written first and then replaced by the promotion price when that
            // passes ListUtils.isNotEmpty.
            tvPrice.setText(goods.getShopPrice());

            String promotionPrice = goods.getPromotionPrice();
            if (ListUtils.isNotEmpty(promotionPrice)) {
                tvPrice.setText(promotionPrice);
            }
            String promotionTag = goods.getPromotionTag();
            // The visibility is set in both branches, so a recycled row never shows the previous
            // item's tag.
            if (ListUtils.isNotEmpty(promotionTag)) {
                tvPromotionTag.setVisibility(View.VISIBLE);
                tvPromotionTag.setText(promotionTag);
            } else {
                tvPromotionTag.setVisibility(View.GONE);
            }
            String shareBuy = goods.getShareBuy();
            // Shown only when all three hold: the session's distribution-user value is nonzero,
            // shareBuy is non-empty, and shareBuy does not trim to "0". The amount is inserted
            // into the share_buy format string.
            if (UserSession.getInstance(context).getDistributionUser() != 0 && ListUtils.isNotEmpty(shareBuy) && !"0".equals(NumberUtil.trimNumber(shareBuy))) {
                tvShareBuy.setVisibility(View.VISIBLE);
                tvShareBuy.setText(String.format(context.getResources().getString(R.string.share_buy), shareBuy));
            } else {
                tvShareBuy.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public boolean isForViewType(BaseBean item, int position) {
        return item instanceof GoodsBean;
    }
}
