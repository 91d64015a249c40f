/*
 * Renders a cart product that is no longer valid: picture, tagged name, attributes, tips and
 * quantity, with no check box or quantity editor. It claims ProductBean items whose isInvalid() is
 * true, which is the exact complement of ProductDelegate's test, so each non-null ProductBean goes
 * to one of the two. The bean's first/last flags for its group drive two things: the clear button,
 * shown on the last item, and the rounded background that joins consecutive items into one card.
 * Clearing is reported through InvalidClearListener.
 */
package cn.albevex.socialec.module.cart.delegate;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.cart.bean.BaseCartBean;
import cn.albevex.socialec.module.cart.bean.ProductBean;
import cn.albevex.socialec.util.ScreenUtil;
import cn.albevex.socialec.view.RoundedBackgroundSpan;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import image.ImageLoader;
import util.TextUtil;

/**
 * <h1>失效的商品的代理</h1>
 */
public class InvalidProductDelegate implements ItemViewDelegate<BaseCartBean> {

    private Context context;
    /**
     * Receives taps on the clear button; when it is null, the button does nothing.
     */
    InvalidClearListener listener;

    public InvalidProductDelegate(Context context, InvalidClearListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cart_item_invalid_product;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseCartBean bean, int position) {
        ProductBean productBean = (ProductBean) bean;

        ImageView image = holder.findView(R.id.iv_produce_pic);
        ImageLoader.create(context, image)
                .loadRounded(
                        productBean.getGoods_thumb(),
                        R.drawable.default_square_graybg,
                        R.dimen.goods_pic_radius);

        String tag = productBean.getPromotion_tag();
        String name = productBean.getGoods_name();
        TextView nameText = holder.findView(R.id.tv_produce_name);
        if (TextUtil.isNotEmpty(tag)) {
            // The promotion tag is put in front of the name and styled over [0, tag.length()). For
            // a two-character tag, characters 0 and 1 get an 11sp size and a rounded background
            // badge, while the name keeps the view's own style.
            SpannableString tagString = new SpannableString(tag.concat(name));
            // size
            tagString.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(context, 11)),
                    0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // color
            tagString.setSpan(new RoundedBackgroundSpan(context,
                            Color.parseColor("#DCDCE0"),
                            Color.parseColor("#FFFFFF")),
                    0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameText.setText(tagString);
        } else {
            nameText.setText(name);
        }

        String attrs[] = productBean.getGoods_attr();

        int len = attrs.length;
        StringBuilder sb = new StringBuilder();
        // Each attribute is followed by a space, so {"red","XL"} shows as "red XL " with a
        // trailing space; an empty array shows nothing.
        for (int i = 0; i < len; i++) {
            sb.append(attrs[i]).append(" ");
        }
        ((TextView) holder.findView(R.id.tv_produce_attr)).setText(sb.toString());

        ((TextView) holder.findView(R.id.tv_produce_trips)).setText(productBean.getTips());

        // Shown as "×" followed by the raw count string, so "2" becomes "×2".
        String num = productBean.getGoods_number();
        ((TextView) holder.findView(R.id.tv_produce_num)).setText("×".concat(String.valueOf(num)));

        // The clear action appears only on the group's last item, so a group of invalid items
        // shows one button.
        if (productBean.isLastOne()) {
            holder.findView(R.id.tv_cart_invalid_clear).setVisibility(View.VISIBLE);
            holder.findView(R.id.tv_cart_invalid_clear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClearInvalid();
                    }
                }
            });
        } else {
            holder.findView(R.id.tv_cart_invalid_clear).setVisibility(View.GONE);
        }

        // background
        LinearLayout productBg = holder.findView(R.id.ll_bg);
        // The cast assumes ll_bg is the item's root view inside the RecyclerView; the margins are
        // changed on its existing params object.
        RecyclerView.LayoutParams ll = (RecyclerView.LayoutParams) productBg.getLayoutParams();
        // There are four cases by group position. First-and-last gets a fully rounded card with a
        // 10dp bottom margin. First gets rounded top corners. Last gets rounded bottom corners and
        // the 10dp bottom gap. Middle items get a plain white fill. All of them use 10dp side
        // margins so the pieces line up into one card.
        if (productBean.isFirstOne() && productBean.isLastOne()) {
            ll.setMargins(ScreenUtil.dp2px(context, 10), 0, ScreenUtil.dp2px(context, 10), ScreenUtil.dp2px(context, 10));
            productBg.setBackgroundResource(R.drawable.shape_white_rectangle);
        } else if (productBean.isFirstOne()) {
            ll.setMargins(ScreenUtil.dp2px(context, 10), 0, ScreenUtil.dp2px(context, 10),0);
            productBg.setBackgroundResource(R.drawable.shape_white_rectangle_top);
        } else if (productBean.isLastOne()) {
            ll.setMargins(ScreenUtil.dp2px(context, 10), 0, ScreenUtil.dp2px(context, 10), ScreenUtil.dp2px(context, 10));
            productBg.setBackgroundResource(R.drawable.shape_white_rectangle_bottom);
        } else {
            ll.setMargins(ScreenUtil.dp2px(context, 10), 0, ScreenUtil.dp2px(context, 10),0);
            productBg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    public boolean isForViewType(BaseCartBean bean, int position) {
        return bean instanceof ProductBean && ((ProductBean)bean).isInvalid();
    }

    public interface InvalidClearListener {
        public void onClearInvalid();
    }
}
