/*
 * Binds a valid cart product row and, for the first item of a delivery group, the group header
 * above it. isForViewType claims ProductBean items that are not invalid. convert casts the bean to
 * ProductBean, then fills in order: header, check box, picture and tagged name, attributes, price,
 * quantity editor, notices, delete cover and grouped background. The delete-cover flag is the only
 * data this class changes itself. Check taps go to CheckListener, and quantity changes and delete
 * requests go to ActionListener. Every visibility is set in both branches because holders are
 * reused across products.
 */
package cn.albevex.socialec.module.cart.delegate;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.cart.activity.AddOrderActivity;
import cn.albevex.socialec.module.cart.bean.BaseCartBean;
import cn.albevex.socialec.module.cart.bean.CartGoodsListBean;
import cn.albevex.socialec.module.cart.bean.ProductBean;
import cn.albevex.socialec.module.cart.view.NumAddSubtractView;
import cn.albevex.socialec.util.ScreenUtil;
import cn.albevex.socialec.util.StringUtil;
import cn.albevex.socialec.view.RoundedBackgroundSpan;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import image.ImageLoader;
import util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>商品代理</h1>
 */
public class ProductDelegate implements ItemViewDelegate<BaseCartBean> {

    private Context context;
    CheckListener checkListener;
    /**
     * Receives quantity changes and delete requests for the product.
     */
    ActionListener actionListener;

    public ProductDelegate(Context context, CheckListener checkListener, ActionListener actionListener) {
        this.context = context;
        this.checkListener = checkListener;
        this.actionListener = actionListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cart_item_product;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseCartBean bean, int position) {
        // 1. delivery
        final RelativeLayout deliveryLayout = holder.findView(R.id.rl_delivery_type);
        final RadioButton deliveryRadio = holder.findView(R.id.rb_delivery_type);
        TextView postageText = holder.findView(R.id.tv_produce_postage);
        TextView addOrderText = holder.findView(R.id.tv_produce_addOrder);

        // 2. product base info
        final RadioButton radioButton = holder.findView(R.id.rb_produce_check);

        TextView diffText = holder.findView(R.id.tv_produce_diff);
        TextView limitText = holder.findView(R.id.tv_produce_limit);

        final NumAddSubtractView numAddSubtractView = holder.findView(R.id.view_num_add_subtract);

        // 3. cover
        final FrameLayout coverLayout = holder.findView(R.id.fl_produce_background);
        TextView deleteText = holder.findView(R.id.tv_produce_delete);

        // The cast relies on isForViewType having matched; another bean type would throw
        // ClassCastException.
        final ProductBean productBean = (ProductBean) bean;
        // 1. delivery info
        if (productBean.isFirstOne()) {
            // The delivery rule header belongs to the group, so it is drawn once, above the
            // group's first product, and hidden on the others.
            deliveryLayout.setVisibility(View.VISIBLE);

            final CartGoodsListBean goodsListBean = productBean.getGoodsListBean();
            //是否选中
            if ("1".equals(goodsListBean.getIs_check())) {
                // Check states arrive as strings; only "1" counts as checked, and any other value,
                // including null, unchecks.
                deliveryRadio.setChecked(true);
            } else {
                deliveryRadio.setChecked(false);
            }
            // The tap is passed on with the group bean rather than the product; a null listener
            // makes it a no-op.
            deliveryRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkListener != null) {
                        checkListener.onDeliveryChecked(goodsListBean);
                    }
                }
            });
            ((TextView)holder.findView(R.id.tv_delivery_type)).setText(goodsListBean.getRule_name());

            if (TextUtil.isNotEmpty(goodsListBean.getShip_tips())) {
                postageText.setVisibility(View.VISIBLE);
                // Shipping tips are parsed as HTML, so markup in the text is rendered as styling
                // rather than shown literally.
                postageText.setText(Html.fromHtml(goodsListBean.getShip_tips()));
            } else {
                postageText.setVisibility(View.GONE);
            }
            if ("1".equals(goodsListBean.getGo_to_free())) {
                // When the group's go_to_free value is "1", a link opens AddOrderActivity with the
                // group's rule name and id.
                addOrderText.setVisibility(View.VISIBLE);
                addOrderText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddOrderActivity.start(context, goodsListBean.getRule_name(), goodsListBean.getId());
                    }
                });
            } else {
                addOrderText.setVisibility(View.GONE);
            }
        } else {
            deliveryLayout.setVisibility(View.GONE);
        }

        // 2.goods  base info
        if ("1".equals(productBean.getIs_check())) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
        // Product taps pass this row's bean to onProductChecked; a null listener ignores them.
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkListener != null) {
                    checkListener.onProductChecked(productBean);
                }
            }
        });

        // 2.2 name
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
            // This is the same tag badge as in the invalid row but with a different background
            // color. The spans cover [0, tag.length()), for example indices 0 to 2 for a
            // three-character tag.
            SpannableString tagString = new SpannableString(tag.concat(name));
            // size
            tagString.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(context, 11)),
                    0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // color
            tagString.setSpan(new RoundedBackgroundSpan(context,
                            Color.parseColor("#E6153E"),
                            Color.parseColor("#FFFFFF")),
                    0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameText.setText(tagString);
        } else{
            nameText.setText(name);
        }

        // 2.3 attr
        String attrs[] = productBean.getGoods_attr();
        StringBuilder sb = new StringBuilder();
        int len = attrs.length;
        // Each attribute is followed by a space, so {"red","XL"} shows as "red XL ".
        for (int i = 0; i < len; i++) {
            sb.append(attrs[i]).append(" ");
        }
        ((TextView)holder.findView(R.id.tv_produce_attr)).setText(sb.toString());

        // 2.4 price
        ((TextView)holder.findView(R.id.tv_produce_price)).setText("¥".concat(productBean.getShop_price()));

        // 2.5 num
        int limitNum = 0;
        int num = 0;
        // Both values default to 0. If the limit parses but the count does not, the limit is kept
        // and the count stays 0. If the limit fails to parse, the limit stays 0 and the count is
        // still parsed.
        try {
            limitNum = Integer.parseInt(productBean.getLimit_num());
        } catch (NumberFormatException e) {
        }
        try {
            num = Integer.parseInt(productBean.getGoods_number());
        } catch (NumberFormatException e) {
        }
        // The view receives the parsed limit and count. Its change callback forwards the new count
        // as a decimal string together with this row's bean, so 4 becomes "4".
        numAddSubtractView.setData(limitNum, num,
                new NumAddSubtractView.OnNumChangeListener() {
                    @Override
                    public void onNumChanged(int num) {
                        actionListener.onQuantityChanged(productBean, String.valueOf(num));
                    }
                });

        // 2.6 diff price
        String diffPrice = productBean.getDiff_price_text();
        if (TextUtil.isNotEmpty(diffPrice)) {
            diffText.setVisibility(View.VISIBLE);
            diffText.setText(diffPrice);
        } else {
            // Empty notices use INVISIBLE rather than GONE, so their lines keep their space in the
            // row.
            diffText.setVisibility(View.INVISIBLE);
        }

        String limitText1 = productBean.getLimit_text();
        if (TextUtil.isNotEmpty(limitText1)) {
            limitText.setVisibility(View.VISIBLE);
            limitText.setText(productBean.getLimit_text());
        } else {
            limitText.setVisibility(View.INVISIBLE);
        }

        // 3. cover
        if (productBean.isToDelete()) {
            // The delete cover follows the bean's toDelete flag, so it is shown again or hidden
            // correctly whenever the row is rebound.
            coverLayout.setVisibility(View.VISIBLE);
            coverLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is cleared on the bean as well as the view hidden, so a later bind
                    // of this product does not bring the cover back.
                    productBean.setToDelete(false);
                    coverLayout.setVisibility(View.GONE);
                }
            });
            // delete
            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        // A single cart id is wrapped in a list and turned into text with
                        // StringUtil.listToString before being handed to onDeleteCarts.
                        List<String> cartIds = new ArrayList<>();
                        cartIds.add(productBean.getCart_id());
                        actionListener.onDeleteCarts(StringUtil.listToString(cartIds));
                    }
                }
            });
        } else {
            coverLayout.setVisibility(View.GONE);
        }

        // background
        LinearLayout productBg = holder.findView(R.id.ll_bg);
        RecyclerView.LayoutParams ll = (RecyclerView.LayoutParams) productBg.getLayoutParams();
        // These are the same four group-position cases as InvalidProductDelegate, with 10dp side
        // margins and a 10dp gap below the last item. This row also manages bottom padding.
        if (productBean.isFirstOne() && productBean.isLastOne()) {
            ll.setMargins(ScreenUtil.dp2px(context, 10), 0, ScreenUtil.dp2px(context, 10), ScreenUtil.dp2px(context, 10));

            // On a last item, 10dp of bottom padding is added when either the diff price or the
            // limit text is present. Otherwise the padding is reset to 0, because a reused view
            // keeps the padding from its previous bind.
            if (TextUtil.isNotEmpty(diffPrice) || TextUtil.isNotEmpty(limitText1)) {
                productBg.setPadding(0, 0, 0, ScreenUtil.dp2px(context, 10));
            } else {
                productBg.setPadding(0, 0, 0, 0);
            }

            productBg.setBackgroundResource(R.drawable.shape_white_rectangle);
        } else if (productBean.isFirstOne()) {
            ll.setMargins(ScreenUtil.dp2px(context, 10), 0, ScreenUtil.dp2px(context, 10), 0);
            // Non-last items reset the padding to 0 so padding left from an earlier last-item bind
            // does not carry over.
            productBg.setPadding(0, 0, 0, 0);
            productBg.setBackgroundResource(R.drawable.shape_white_rectangle_top);
        } else if (productBean.isLastOne()) {
            ll.setMargins(ScreenUtil.dp2px(context, 10), 0, ScreenUtil.dp2px(context, 10), ScreenUtil.dp2px(context, 10));

            if (TextUtil.isNotEmpty(diffPrice) || TextUtil.isNotEmpty(limitText1)) {
                productBg.setPadding(0, 0, 0, ScreenUtil.dp2px(context, 10));
            } else {
                productBg.setPadding(0, 0, 0, 0);
            }

            productBg.setBackgroundResource(R.drawable.shape_white_rectangle_bottom);
        } else {
            ll.setMargins(ScreenUtil.dp2px(context, 10), 0, ScreenUtil.dp2px(context, 10), 0);
            productBg.setPadding(0, 0, 0, 0);
            productBg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    public boolean isForViewType(BaseCartBean bean, int position) {
        // This is the complement of InvalidProductDelegate's test, so each non-null ProductBean is
        // claimed by exactly one of the two delegates.
        return bean != null && bean instanceof ProductBean
               && !((ProductBean)bean).isInvalid();
    }

    /**
     * Check-box callbacks: one for the delivery group header and one for a single product.
     */
    public interface CheckListener {
        public void onDeliveryChecked(CartGoodsListBean goodsListBean);
        public void onProductChecked(ProductBean productBean);
    }

    /**
     * onDeleteCarts receives the cart ids as the text produced by StringUtil.listToString.
     */
    public interface ActionListener {
        public void onQuantityChanged(ProductBean productBean, String quantity);
        public void onDeleteCarts(String text);
    }
}
