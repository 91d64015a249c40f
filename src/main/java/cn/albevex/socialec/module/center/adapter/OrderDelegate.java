/*
 * Renders a row of order-status buttons with count badges and opens order pages on tap. convert
 * takes the order bean from the item's CenterBaseInfoBean, sets each of three badges from its
 * waiting count and registers this object on the "all" link and on four buttons. onClick first
 * requires a logged-in session and sends other users to LoginActivity. It then maps the tapped id
 * to the matching URL of the bean stored by the last convert.
 */
package cn.albevex.socialec.module.center.adapter;

import android.app.Activity;
import android.view.View;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.center.bean.CenterBaseInfoBean;
import cn.albevex.socialec.module.center.bean.OrderInfoBean;
import cn.albevex.socialec.module.center.bean.UserCenterDataBean;
import cn.albevex.socialec.module.user.LoginActivity;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.view.TipButton;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.socialec.web.MMWebActivity;

public class OrderDelegate implements View.OnClickListener, ItemViewDelegate<UserCenterDataBean> {

    private final Activity activity;

    public OrderDelegate(Activity activity) {
        this.activity = activity;
    }

    /**
     * Overwritten on each bind. It is null when the bound item had no order info, and then onClick
     * does nothing for logged-in users.
     */
    private OrderInfoBean orderInfo;

    @Override
    public int getLayoutId() {
        return R.layout.center_item_order;
    }

    @Override
    public void convert(RecyclerViewHolder holder, UserCenterDataBean itemData, int position) {
        CenterBaseInfoBean baseInfoBean = (CenterBaseInfoBean) itemData.getData();
        orderInfo = baseInfoBean.getOrder_info();
        if (orderInfo == null) return;
        holder.getView(R.id.tv_all).setOnClickListener(this);
        TipButton tipPay = holder.getView(R.id.tbPay);
        // A count above zero becomes the badge text, so 3 becomes "3"; a zero or negative count
        // turns the badge off. The same rule repeats for the delivered and received buttons.
        if (orderInfo.getWait_paid_num() > 0) {
            tipPay.setMessage("" + orderInfo.getWait_paid_num());
        } else {
            tipPay.setTipOn(false);
        }
        tipPay.setOnClickListener(this);
        TipButton tipDelivered = holder.getView(R.id.tbDelivered);
        if (orderInfo.getWait_delivered_num() > 0) {
            tipDelivered.setMessage("" + orderInfo.getWait_delivered_num());
        } else {
            tipDelivered.setTipOn(false);
        }
        tipDelivered.setOnClickListener(this);
        TipButton tipReceived = holder.getView(R.id.tbReceived);
        if (orderInfo.getWait_received_num() > 0) {
            tipReceived.setMessage("" + orderInfo.getWait_received_num());
        } else {
            tipReceived.setTipOn(false);
        }
        tipReceived.setOnClickListener(this);
        ((TipButton) holder.getView(R.id.tbBackOrder)).setOnClickListener(this);
    }

    @Override
    public boolean isForViewType(UserCenterDataBean item, int position) {
        // Only items of type 2 use this delegate.
        return item.getType() == 2;
    }

    @Override
    public void onClick(View v) {
        if (!UserSession.getInstance(activity).isLoggedIn()) {
            LoginActivity.start(activity);
        } else if (orderInfo != null) {
            switch (v.getId()) {
                case R.id.tv_all:
                    MMWebActivity.launch(activity, "", orderInfo.getAll_orders_url());
                    break;
                case R.id.tbPay:
                    MMWebActivity.launch(activity, "", orderInfo.getWait_paid_url());
                    break;
                case R.id.tbDelivered:
                    MMWebActivity.launch(activity, "", orderInfo.getWait_delivered_url());
                    break;
                case R.id.tbReceived:
                    MMWebActivity.launch(activity, "", orderInfo.getWait_received_url());
                    break;
                case R.id.tbBackOrder:
                    MMWebActivity.launch(activity, "", orderInfo.getBack_order_url());
                    break;
            }
        }
    }
}
