/*
 * Binds the price summary row (OrderDataBean type 6) from an OrderToalBean: goods total, coupon
 * line, shipping fee and an optional cash-back section. A coupon counts as used when its code is
 * non-empty and not "0"; then the coupon label and the "-¥" amount are shown, otherwise only the
 * coupon usage text is shown. The ll_content area also gets a click handler that calls into the
 * OrderPresenter passed to the constructor.
 */
package cn.albevex.socialec.module.order.adapter;

import android.view.View;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.order.bean.OrderDataBean;
import cn.albevex.socialec.module.order.bean.OrderToalBean;
import cn.albevex.socialec.module.order.presenter.OrderPresenter;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

import util.ListUtils;

/**
 * 支付信息
 */
public class PayInfoDelegate implements ItemViewDelegate<OrderDataBean> {
    /**
     * Can be null; the click handler checks it before use.
     */
    OrderPresenter presenter;


    public PayInfoDelegate(OrderPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public int getLayoutId() {
        return R.layout.order_commit_item_payinfo;
    }

    @Override
    public void convert(RecyclerViewHolder holder, OrderDataBean dataBean, int position) {
        OrderToalBean orderToalBean = (OrderToalBean) dataBean.getData();
        //商品总价
        holder.setText(R.id.tv_total_price, "¥" + orderToalBean.getGoods_total_price());

        //判读是否使用优惠券
        if (!ListUtils.isEmpty((Object) orderToalBean.getCoupon_code()) && !"0".equals(orderToalBean.getCoupon_code())) {
            //使用优惠券
            holder.setVisible(R.id.tv_discount_msg, true);
            holder.setText(R.id.tv_discount_msg, orderToalBean.getCoupon_label());
            holder.setText(R.id.tv_coupon_cut, "-¥" + orderToalBean.getCoupons_discount_money());
        } else {
            holder.setVisible(R.id.tv_discount_msg, false);
            //使用优惠券提示信息（为使用/无法使用）
            holder.setText(R.id.tv_coupon_cut, orderToalBean.getCoupon_use_label());
        }
        //配送费用
        holder.setText(R.id.tv_shipping_fee, "¥" + orderToalBean.getShipping_fee());

        // Only the literal strings "0", "0.0" and "0.00" hide the cash-back section; "0.000", for
        // example, would still show it as "¥0.000".
        if (!"0".equals(orderToalBean.getTotal_return_price()) && !"0.0".equals(orderToalBean.getTotal_return_price()) && !"0.00".equals(orderToalBean.getTotal_return_price())) {
            TextView tv_return_price = holder.findView(R.id.tv_return_price);
            tv_return_price.setText("¥" + orderToalBean.getTotal_return_price());
            //可以获得分销返现
            holder.setVisible(R.id.ll_bottom, true);
        } else {
            holder.setVisible(R.id.ll_bottom, false);
        }

        holder.findView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // Tapping the coupon row opens the coupon popup.
                    presenter.destroy();
                }
            }
        });
    }

    @Override
    public boolean isForViewType(OrderDataBean item, int position) {
        return item.getType() == 6;
    }
}
