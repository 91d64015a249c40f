/*
 * Binds a GoodsBean to the same two-column product card as the grid variant. Here the margins come
 * from the parity of an unbounded grid position, so every item gets side margins and only
 * positions 0 and 1 get the top offset. The constructor precomputes the column width, margins and
 * rounded-corner image options, and convert reuses them. The share-buy label can also be
 * suppressed per item through the bean's isNoShowShareBuy flag. The Context must be an Activity
 * because of the cast in the constructor.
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

public class GoodsListItemView implements ItemViewDelegate<BaseBean> {

    private Context context;
    /**
     * Half of ScreenUtil.getAvailableWidth(activity, 14) in pixels, which gives each of the two
     * columns the same fixed width.
     */
    private int itemWidth;
    private int horizontalMargin;
    /**
     * Negative (-3dp in pixels), applied only as the top margin of the first row to pull it
     * upward.
     */
    private int verticalMargin;

    ImageRequest imageOptions;

    public GoodsListItemView(Context context) {
        this.context = context;
        // Throws ClassCastException when the Context is not an Activity.
        itemWidth = ScreenUtil.getAvailableWidth((Activity) context, 14) / 2;
        horizontalMargin = ScreenUtil.dp2px(context, 7.0F);//列之间的间距
        verticalMargin = ScreenUtil.dp2px(context, -3.0F);//行之间的间距

        int radius = context.getResources().getDimensionPixelOffset(R.dimen.goods_pic_radius);
        // Shared by all binds. The radius comes from goods_pic_radius, and setCorners receives
        // false, false, true, true.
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
            // Positions 0 and 1 add the negative top margin. From there on, parity picks the side:
            // 6 is even and takes the left 7dp margin, while 5 gives 5 % 2 = 1 and takes the
            // right. The last test also matches negative odd values (-1 % 2 is -1), so every
            // position receives margins.
            if (goods.getGridPosition() == 0) {
                lp.setMargins(horizontalMargin, verticalMargin, 0, 0);
            } else if (goods.getGridPosition() == 1) {
                lp.setMargins(0, verticalMargin, horizontalMargin, 0);
            } else if (goods.getGridPosition() % 2 == 0) {
                lp.setMargins(horizontalMargin, 0, 0, 0);
            } else if (goods.getGridPosition() % 2 != 0) {
                lp.setMargins(0, 0, horizontalMargin, 0);
            }
            // Reapplied on every bind so recycled views always keep the column width.
            lp.width = itemWidth;

            ImageUtil.with(context)
                    .load(goods.getGoodsThumb())
                    .placeholder(R.drawable.default_square_whitebg)
                    .error(R.drawable.default_square_whitebg)
                    .options(imageOptions)
                    .centerCrop()
                    .into(ivPic);

            // The badge appears when the trimmed stock equals "0" or the on-sale flag is "0". The
            // else branch hides it again for recycled views.
            if ("0".equals(NumberUtil.trimNumber(goods.getGoodsNumber())) || "0".equals(goods.getIsOnSale())) {
                ivSellout.setVisibility(View.VISIBLE);
            } else {
                ivSellout.setVisibility(View.GONE);
            }
            tvTitle.setText(goods.getGoodsName());
            tvSellpoint.setText(goods.getGoodsSellpoint());
            // The promotion price, when it passes ListUtils.isNotEmpty, overwrites the shop price
            // written here.
            tvPrice.setText(goods.getShopPrice());

            String promotionPrice = goods.getPromotionPrice();
            if (ListUtils.isNotEmpty(promotionPrice)) {
                tvPrice.setText(promotionPrice);
            }
            String promotionTag = goods.getPromotionTag();
            if (ListUtils.isNotEmpty(promotionTag)) {
                tvPromotionTag.setVisibility(View.VISIBLE);
                tvPromotionTag.setText(promotionTag);
            } else {
                tvPromotionTag.setVisibility(View.GONE);
            }

            String shareBuy = goods.getShareBuy();
            // A per-item flag hides the label regardless of the session or the amount. Otherwise
            // the rule matches the grid card: nonzero distribution user, non-empty shareBuy that
            // does not trim to "0".
            if (!goods.isNoShowShareBuy()) {
                if (UserSession.getInstance(context).getDistributionUser() != 0 && ListUtils.isNotEmpty(shareBuy) && !"0".equals(NumberUtil.trimNumber(shareBuy))) {
                    tvShareBuy.setVisibility(View.VISIBLE);
                    tvShareBuy.setText(String.format(context.getResources().getString(R.string.share_buy), shareBuy));
                } else {
                    tvShareBuy.setVisibility(View.GONE);
                }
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
