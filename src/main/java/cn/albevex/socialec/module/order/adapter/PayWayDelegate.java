/*
 * Binds the payment method row (OrderDataBean type 3) from a list of OrderPayMentBean, showing the
 * Alipay and WeChat Pay rows only when the list has an entry with pay_type "alipay" or "wxpay".
 * convert stores the matching beans and the two radio buttons in fields, and onClick uses them to
 * check one radio, clear the other and report the chosen bean to PayWayListener. So a click acts
 * on the values saved by the most recent convert.
 */
package cn.albevex.socialec.module.order.adapter;

import android.view.View;
import android.widget.RadioButton;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.order.bean.OrderDataBean;
import cn.albevex.socialec.module.order.bean.OrderPayMentBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

import java.util.List;

public class PayWayDelegate implements View.OnClickListener, ItemViewDelegate<OrderDataBean> {

    PayWayListener listener;
    /**
     * Set during convert; a bean stays null when the list has no entry of that type, and the
     * listener is then passed null.
     */
    OrderPayMentBean alipayPayment, wechatPayment;
    private RadioButton alipayRadio, wechatRadio;

    public PayWayDelegate(PayWayListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_pay_item_way;
    }

    @Override
    public void convert(RecyclerViewHolder holder, OrderDataBean dataBean, int position) {
        List<OrderPayMentBean> orderPayMentBeanList = (List<OrderPayMentBean>) dataBean.getData();

        boolean hasAlipay = false;

        View rl_alipay = holder.findView(R.id.rl_alipay);
        // Both rows start hidden and are shown only for a matching entry, so a list with no known
        // pay_type shows neither.
        rl_alipay.setVisibility(View.GONE);
        View rl_wechat = holder.findView(R.id.rl_wechat);
        rl_wechat.setVisibility(View.GONE);
        alipayRadio = holder.findView(R.id.rb_check1);
        alipayRadio.setOnClickListener(this);
        wechatRadio = holder.findView(R.id.rb_check2);
        wechatRadio.setOnClickListener(this);


        // When several entries share a pay_type, the last one wins the stored bean.
        for (OrderPayMentBean payMentBean : orderPayMentBeanList) {
            if ("alipay".equals(payMentBean.getPay_type())) {
                rl_alipay.setVisibility(View.VISIBLE);
                if ("1".equals(payMentBean.getIs_recommend())) {
                    holder.setVisible(R.id.tv_recom_alipay, true);
                }
                hasAlipay = true;
                alipayPayment = payMentBean;
            } else if ("wxpay".equals(payMentBean.getPay_type())) {
                rl_wechat.setVisibility(View.VISIBLE);
                if ("1".equals(payMentBean.getIs_recommend())) {
                    holder.setVisible(R.id.tv_recom_wechat, true);
                }
                //默认选中
                if (!hasAlipay) {
                    wechatRadio.setChecked(true);
                }
                wechatPayment = payMentBean;
            }
        }

    }

    @Override
    public boolean isForViewType(OrderDataBean item, int position) {
        return item.getType() == 3;
    }

    @Override
    public void onClick(View v) {
        // Each radio is set by hand against the other because the two buttons are handled
        // separately here rather than as one group.
        switch (v.getId()) {
            case R.id.rb_check1:
                alipayRadio.setChecked(true);
                wechatRadio.setChecked(false);
                listener.onPayMentSelected(alipayPayment);
                break;
            case R.id.rb_check2:
                wechatRadio.setChecked(true);
                alipayRadio.setChecked(false);
                listener.onPayMentSelected(wechatPayment);
                break;
        }
    }

    public interface PayWayListener {
        public void onPayMentSelected(OrderPayMentBean payMentBean);
    }

}
