/*
 * Binds the payment-breakdown row (OrderDataBean type 2) from an OrderToalBean. It rebuilds one
 * inflated name/value line per orderpay entry inside ll_content, then shows the wallet amount and
 * the remaining amount to pay, each prefixed with "¥".
 */
package cn.albevex.socialec.module.order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.order.bean.OrderDataBean;
import cn.albevex.socialec.module.order.bean.OrderToalBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

import util.ListUtils;

/**
 * 支付详情
 */
public class PayDetailDelegate implements ItemViewDelegate<OrderDataBean> {
    private final Activity activity;

    public PayDetailDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_pay_item_detail;
    }

    @Override
    public void convert(RecyclerViewHolder holder, OrderDataBean dataBean, int position) {
        LinearLayout mLlContent = holder.findView(R.id.ll_content);
        // Clearing first is needed because holders are recycled; without it each rebind would
        // append a second copy of the lines.
        mLlContent.removeAllViews();
        OrderToalBean orderToalBean = (OrderToalBean) dataBean.getData();
        if (ListUtils.isNotEmpty(orderToalBean.getOrderpay())) {
            for (OrderToalBean.OrderPay orderPay : orderToalBean.getOrderpay()) {
                // Inflated with no parent, so the line's own root layout params from XML are not
                // applied; the line takes the container's defaults when added.
                View view = LayoutInflater.from(activity).inflate(R.layout.order_pay_item_detail_content, null);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
                tv_name.setText(orderPay.getName());
                tv_money.setText(orderPay.getValue());
                mLlContent.addView(view);
            }
        }
        TextView tv_residue = holder.findView(R.id.tv_wallet);
        // The value is concatenated as is, so a null wallet_pay displays as "¥null".
        tv_residue.setText("¥" + orderToalBean.getWallet_pay());

        TextView tv_pay = holder.findView(R.id.tv_pay);
        tv_pay.setText("¥" + orderToalBean.getWait_pay_money());
    }

    @Override
    public boolean isForViewType(OrderDataBean item, int position) {
        return item.getType() == 2;
    }
}
