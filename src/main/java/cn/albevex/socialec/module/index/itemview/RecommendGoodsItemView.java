/*
 * Binds a GoodsBean to a recommendation card with a rounded thumbnail, sold-out badge, price with
 * promotion override, promotion tag, share-buy block and share button. When the share button is
 * tapped, a logged-out user is sent to the login screen. A logged-in user's tap is passed, with
 * the view and the bound goods, to the OnShareClickListener supplied at construction.
 * isForViewType claims every GoodsBean.
 */
package cn.albevex.socialec.module.index.itemview;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.index.bean.BaseBean;
import cn.albevex.socialec.module.index.bean.GoodsBean;
import cn.albevex.socialec.module.user.LoginActivity;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.NumberUtil;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

import image.ImageLoader;
import util.ListUtils;

public class RecommendGoodsItemView implements ItemViewDelegate<BaseBean> {

    private Activity activity;

    public RecommendGoodsItemView(Activity activity, OnShareClickListener shareClickListener) {
        this.activity = activity;
        // May be null; a logged-in user's share tap then does nothing.
        this.listener = shareClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.index_item_recommend;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseBean baseBean, int position) {
        if (baseBean instanceof GoodsBean) {
            TextView tvTitle = holder.findView(R.id.tv_goods_title);
            ImageView ivPic = holder.findView(R.id.iv_goods_pic);
            ImageView ivSellout = holder.findView(R.id.iv_goods_sellout);
            TextView tvSellpoint = holder.findView(R.id.tv_goods_sellpoint);
            TextView tvPrice = holder.findView(R.id.tv_goods_price);
            TextView tvPromotionTag = holder.findView(R.id.tv_goods_promotionTag);
            LinearLayout llShareBuy = holder.findView(R.id.ll_goods_shareBuy);
            TextView tvShareBuy = holder.findView(R.id.tv_goods_shareBuy);
            TextView tvShare = holder.findView(R.id.tv_goods_share);


            final GoodsBean goods = (GoodsBean) baseBean;

            // Loads the thumbnail with rounded corners, using the gray default image and the
            // goods_pic_radius dimension.
            ImageLoader.create(activity, ivPic)
                    .loadRounded(goods.getGoodsThumb(), R.drawable.default_square_graybg, R.dimen.goods_pic_radius);
            // Sold out when the trimmed stock is "0" or the on-sale flag is "0". Both branches set
            // the visibility for recycled rows.
            if ("0".equals(NumberUtil.trimNumber(goods.getGoodsNumber())) || "0".equals(goods.getIsOnSale())) {
                ivSellout.setVisibility(View.VISIBLE);
            } else {
                ivSellout.setVisibility(View.GONE);
            }

            tvTitle.setText(goods.getGoodsName());
            tvSellpoint.setText(goods.getGoodsSellpoint());
            tvPrice.setText(goods.getShopPrice());

            // The promotion price replaces the shop price only when it passes
            // ListUtils.isNotEmpty.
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
            // Toggles the whole llShareBuy container, not just the text. It is visible only for a
            // nonzero distribution user and a non-empty shareBuy that does not trim to "0".
            if (UserSession.getInstance(activity).getDistributionUser() != 0 && ListUtils.isNotEmpty(shareBuy) && !"0".equals(NumberUtil.trimNumber(shareBuy))) {
                llShareBuy.setVisibility(View.VISIBLE);
                tvShareBuy.setText(String.format(activity.getResources().getString(R.string.share_buy), shareBuy));
            } else {
                llShareBuy.setVisibility(View.GONE);
            }
            // A new listener is attached on every bind, so the captured goods is always the item
            // the row currently shows.
            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked at tap time, so a user who signs in after the list was
                    // drawn can share without a rebind.
                    if (!UserSession.getInstance(activity).isLoggedIn()) {
                        LoginActivity.start(activity);
                    } else {
                        if (listener != null) {
                            listener.onShare(v, goods);
                        }
                    }
                }

            });
        }

    }

    @Override
    public boolean isForViewType(BaseBean item, int position) {
        return item instanceof GoodsBean;
    }

    /**
     * Callback for share taps by logged-in users. It receives the tapped view and the goods bound
     * to that row.
     */
    public interface OnShareClickListener {
        void onShare(View v, GoodsBean goods);
    }

    /**
     * Package-private and assigned only through the constructor in this class.
     */
    OnShareClickListener listener;

}
