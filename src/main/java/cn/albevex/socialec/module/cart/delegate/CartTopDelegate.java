/*
 * Binds the cart's header row from a CartTopData bean: an unpaid-orders link, the joined shipping
 * tips and a delivery location line. isForViewType claims CartTopData beans, and convert casts the
 * bound bean to that type and fills the three parts of the cart_item_top layout one after another.
 * Each part sets its visibility in both branches, because a reused RecyclerView holder keeps
 * whatever state the previous bind left. Location taps go out through LocationClickListener, while
 * the unpaid link opens MMWebActivity directly.
 */
package cn.albevex.socialec.module.cart.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.cart.bean.BaseCartBean;
import cn.albevex.socialec.module.cart.bean.CartTopData;
import cn.albevex.socialec.module.cart.bean.DeliveryToBean;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.StringUtil;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.web.MMWebActivity;
import util.TextUtil;

/**
 * <h1>购物车item_top视图代理</h1>
 */
public class CartTopDelegate implements ItemViewDelegate<BaseCartBean> {

    private Activity activity;
    /**
     * Receives taps on the location row; when it is null, a tap does nothing.
     */
    LocationClickListener listener;

    public CartTopDelegate(Activity activity, LocationClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cart_item_top;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final BaseCartBean bean, int position) {
        final TextView unpayText = holder.findView(R.id.tv_cart_unpay_num);
        TextView locationText = holder.findView(R.id.tv_cart_location);
        final LinearLayout locationLayout = holder.findView(R.id.ll_cart_location);
        TextView tipsText = holder.findView(R.id.tv_cart_shipping_tips);

        // The cast relies on isForViewType having matched this bean; any other BaseCartBean would
        // throw ClassCastException here.
        final CartTopData cartTopData = (CartTopData) bean;

        String unpayNum = cartTopData.getNot_pay_num();
        // The count is compared as text, so only an empty value or exactly "0" hides the link; a
        // value such as "5" shows the formatted cart_unpay_num string.
        if (TextUtil.isNotEmpty(unpayNum) && !"0".equals(unpayNum)) {
            unpayText.setVisibility(View.VISIBLE);
            unpayText.setText(StringUtil.formatString(activity, R.string.cart_unpay_num, unpayNum));
            unpayText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the order payment URL from the bean, passing an empty string as the
                    // second argument.
                    MMWebActivity.launch(activity, "", cartTopData.getOrder_pay_url());
                }
            });
        } else {
            unpayText.setVisibility(View.GONE);
        }

        // 运费提示逐行拼接
        String shippingTips[] = cartTopData.getCartShippingTips();
        int len = shippingTips.length;
        StringBuilder sb = new StringBuilder();
        // A newline goes between tips but not after the last one, so {"A","B"} becomes "A\nB"; an
        // empty array yields "" and the tips view is hidden.
        for (int i = 0; i < len; i++) {
            sb.append(shippingTips[i]);
            if (i < len - 1) {
                sb.append("\n");
            }
        }
        if (TextUtil.isNotEmpty(sb.toString())) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(sb);
        } else {
            tipsText.setVisibility(View.GONE);
        }

        DeliveryToBean deliveryToBean = cartTopData.getDeliveryToBean();
        if (deliveryToBean != null) {
            locationLayout.setVisibility(View.VISIBLE);
            // Region text takes priority. Otherwise the session's province and city are joined
            // with no separator, so province P and city C give "PC". If either is missing, a fixed
            // placeholder string is shown instead.
            if (TextUtil.isNotEmpty(deliveryToBean.getRegion())) {
                locationText.setText(
                        StringUtil.formatString(activity, R.string.cart_location, deliveryToBean.getRegion()));
            } else {
                String province = UserSession.getInstance(activity).getProvince();
                String city = UserSession.getInstance(activity).getCity();
                if (TextUtil.isNotEmpty(province) && TextUtil.isNotEmpty(city)) {
                    locationText.setText(
                            StringUtil.formatString(activity, R.string.cart_location, province + city));
                } else {
                    locationText.setText(
                            StringUtil.formatString(activity, R.string.cart_location, "请选择"));
                }
            }

            locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onLocationClick();
                    }
                }
            });
        } else {
            // A null delivery bean hides the whole location row, including its click target.
            locationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isForViewType(BaseCartBean bean, int position) {
        return bean != null && bean instanceof CartTopData;
    }

    /**
     * Receives the location-row taps set up in convert.
     */
    public interface LocationClickListener {
        public void onLocationClick();
    }
}
