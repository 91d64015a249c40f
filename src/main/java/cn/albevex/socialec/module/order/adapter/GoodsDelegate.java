/*
 * Binds one goods row (OrderDataBean type 1) in the order confirmation list using the item's
 * OrderGoodsBean: name, price, quantity, joined attributes, thumbnail and order number. The item's
 * position value picks the card background and margins so that rows together form rounded cards.
 * convert writes the bean and the looked-up views into instance fields, and then applyInvalidStyle
 * reads those fields to reset the default colours and background and to gray out invalid goods.
 * Because of that shared state, applyInvalidStyle only works when called at the end of convert.
 */
package cn.albevex.socialec.module.order.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.order.bean.OrderDataBean;
import cn.albevex.socialec.module.order.bean.OrderGoodsBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

import image.ImageLoader;
import util.ListUtils;

import java.util.List;

/**
 * 商品信息
 */
public class GoodsDelegate implements ItemViewDelegate<OrderDataBean> {
    private final Activity activity;
    /**
     * Holds the goods of the row being bound; applyInvalidStyle reads it, so it is valid only
     * during a convert call.
     */
    OrderGoodsBean goods;

    /**
     * 确认订单商品信息Adapter
     */
    public GoodsDelegate(Activity activity) {
        this.activity = activity;
        // These assignments run after the field initializers further down (marginLarge = 0 and so
        // on), so the dimension values are the ones kept.
        marginLarge = activity.getResources().getDimensionPixelOffset(R.dimen.dimen10);
        marginSmall = activity.getResources().getDimensionPixelOffset(R.dimen.dimen5);
    }

    private int marginLarge = 0;
    private int marginSmall = 0;
    /**
     * A raw value of 2 pixels, not a dimension resource, so it does not scale with screen density.
     */
    private int marginTiny = 2;

    /**
     * Views of the row being bound, written by convert and read by applyInvalidStyle; all
     * delegates share one copy, so they point at whichever holder was bound last.
     */
    RelativeLayout bgLayout;
    View rlContent, llGoodsTop;
    TextView contentView;
    TextView priceView, returnPriceView, invalidTipsView;

    /**
     * Set once the first bound row's text colours and content background have been captured as the
     * defaults that every later row is reset to.
     */
    private boolean defaultsSaved;
    private ColorStateList contentColors, priceColors;
    private Drawable.ConstantState contentBg;

    @Override
    public int getLayoutId() {
        return R.layout.order_pay_item_goods;
    }

    @Override
    public void convert(RecyclerViewHolder holder, OrderDataBean dataBean, int position) {
        goods = (OrderGoodsBean) dataBean.getData();

        contentView = holder.findView(R.id.tv_content);
        contentView.setText(goods.getGoods_name());

        priceView = holder.findView(R.id.tv_price);
        priceView.setText("¥" + goods.getShop_price());

        TextView numberView = holder.findView(R.id.tv_number);
        numberView.setText("×" + goods.getGoods_number());

        TextView skuView = holder.findView(R.id.tv_sku);
        // Cleared before the attribute check so a recycled holder does not keep the attributes of
        // its previous goods when this goods has none.
        skuView.setText("");
        List<String> attrs = goods.getGoods_attr();
        if (ListUtils.isNotEmpty(attrs)) {
            StringBuffer sb = new StringBuffer();
            for (String attr : attrs) {
                // Each attribute is followed by two spaces, so ["Red", "XL"] displays as "Red  XL
                // ".
                sb.append(attr).append("  ");
            }
            skuView.setText(sb.toString());
        }

        returnPriceView = holder.findView(R.id.tv_inviteReturn);
        // Colour and background are reset to the normal style on every bind; applyInvalidStyle
        // grays them only for invalid goods.
        returnPriceView.setTextColor(ContextCompat.getColor(activity, R.color.red1));
        returnPriceView.setBackgroundResource(R.drawable.shape_pink1_stroke_circular);

        // The cash-back badge is hidden only for exactly "0"; values such as "0.00" or null keep
        // it visible.
        if ("0".equals(goods.getReturn_price())) {
            returnPriceView.setVisibility(View.GONE);
        } else {
            returnPriceView.setVisibility(View.VISIBLE);
        }

        rlContent = holder.findView(R.id.rl_content);

        llGoodsTop = holder.findView(R.id.ll_goods_top);
        llGoodsTop.setVisibility(View.VISIBLE);

        invalidTipsView = holder.findView(R.id.tv_invalid_tips);
        invalidTipsView.setVisibility(View.GONE);

        ImageView iconView = holder.findView(R.id.iv_icon);
        ImageLoader.create(activity, iconView).loadRounded(goods.getShow_img_thumb(), R.drawable.de_pic, R.dimen.dimen5);

        View llTop = holder.findView(R.id.ll_top);
        // Hidden by default; the position branches below show it for position 1 and 3.
        llTop.setVisibility(View.GONE);

        TextView ordersnView = holder.findView(R.id.tv_order_number);
        ordersnView.setText(goods.getOrder_sn());

        bgLayout = holder.findView(R.id.rl_bg);

        //设置margin
        LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) bgLayout.getLayoutParams();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlContent.getLayoutParams();

        // Position 3 uses the fully rounded background and keeps rl_bg's existing margins; 1 and 2
        // get the top-rounded and bottom-rounded shapes; any other value gets a plain white
        // background with side margins only.
        if (dataBean.getPosition() == 3) {
            //显示背景
            bgLayout.setBackgroundResource(R.drawable.shape_white_rectangle);
            lp.setMargins(0, marginSmall, 0, marginSmall);
            llTop.setVisibility(View.VISIBLE);
        } else {
            if (dataBean.getPosition() == 1) {
                llTop.setVisibility(View.VISIBLE);
                bgLayout.setBackgroundResource(R.drawable.shape_white_rectangle_top);
                contentLp.setMargins(marginLarge, marginLarge, marginLarge, 0);
                // Taking position 1 with marginSmall 5dp-derived and marginTiny 2: the content
                // gets marginSmall above and 2 px below, and the next row supplies its own top
                // spacing.
                lp.setMargins(0, marginSmall, 0, marginTiny);
            } else if (dataBean.getPosition() == 2) {
                contentLp.setMargins(marginLarge, 0, marginLarge, 0);
                lp.setMargins(0, marginTiny, 0, marginSmall);
                bgLayout.setBackgroundResource(R.drawable.shape_white_rectangle_bottom);
            } else {
                contentLp.setMargins(marginLarge, 0, marginLarge, 0);
                lp.setMargins(0, 0, 0, marginTiny);
                bgLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            }
        }

        // Runs after the position branch so that it overrides the llTop shown there;
        // applyInvalidStyle can still show llGoodsTop again for invalid goods that have tips.
        if (!goods.isShowGoodsId()) {
            llTop.setVisibility(View.GONE);
            llGoodsTop.setVisibility(View.GONE);
        }

        applyInvalidStyle();

    }

    @Override
    public boolean isForViewType(OrderDataBean item, int position) {
        return item.getType() == 1;
    }

    private void applyInvalidStyle() {
        // The defaults are read from the first row bound before any invalid styling is applied,
        // then reused for every row.
        if (!defaultsSaved) {
            contentColors = contentView.getTextColors();
            priceColors = priceView.getTextColors();
            Drawable bg = rlContent.getBackground();
            contentBg = bg == null ? null : bg.getConstantState();
            defaultsSaved = true;
        }
        contentView.setTextColor(contentColors);
        priceView.setTextColor(priceColors);
        // Each row gets a new drawable from the saved ConstantState, so recycled rows do not share
        // one drawable instance while still returning to the original background.
        ViewCompat.setBackground(rlContent, contentBg == null ? null : contentBg.newDrawable());
        //无效商品样式
        if (goods.isInvalid()) {
            contentView.setTextColor(ContextCompat.getColor(activity, R.color.gray1));
            priceView.setTextColor(ContextCompat.getColor(activity, R.color.gray1));

            rlContent.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray_bg));
            returnPriceView.setTextColor(ContextCompat.getColor(activity, R.color.gray2));
            returnPriceView.setBackgroundResource(R.drawable.shape_gray5_stroke_circular);
            // The tip line and its container are shown only when invalid goods come with tip text;
            // invalid goods with no tip get only the gray styling.
            if (!TextUtils.isEmpty(goods.getInvalid_tips())) {
                invalidTipsView.setVisibility(View.VISIBLE);
                llGoodsTop.setVisibility(View.VISIBLE);
                invalidTipsView.setText(goods.getInvalid_tips());
            }
        }
    }
}
