/*
 * Binds the service-booking row (OrderDataBean type 5) from an OrderServiceBean: phone, invite
 * code, booking time, agreement text and notice. The rb_check1 box reports its state to
 * ServiceCheckListener on each user change, and once on every bind with its current value. Tapping
 * the agreement text opens the agreement URL from the last bound bean in MMWebActivity.
 */
package cn.albevex.socialec.module.order.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.order.bean.OrderDataBean;
import cn.albevex.socialec.module.order.bean.OrderServiceBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.socialec.web.MMWebActivity;

public class ServiceDelegate implements View.OnClickListener, ItemViewDelegate<OrderDataBean> {

    private final Activity activity;
    ServiceCheckListener listener;
    /**
     * Holds the most recently bound bean; onClick reads its agreement URL, so a click uses
     * whatever was bound last.
     */
    OrderServiceBean serviceBean;

    public ServiceDelegate(Activity activity, ServiceCheckListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_buymmc_item_serviceinfo;
    }

    @Override
    public void convert(RecyclerViewHolder holder, OrderDataBean dataBean, int position) {
        serviceBean = (OrderServiceBean) dataBean.getData();
        TextView tv_phone = holder.findView(R.id.tv_phone);
        tv_phone.setText(serviceBean.getPhone());

        TextView tv_code = holder.findView(R.id.tv_code);
        tv_code.setText(serviceBean.getInvite_code());

        //预约时间
        TextView tv_time = holder.findView(R.id.tv_time);
        tv_time.setText(serviceBean.getService_time());

        CheckBox cb_check1 = holder.findView(R.id.rb_check1);
        // Set again on each bind, replacing the listener from any earlier binding of this holder.
        cb_check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onCheckChanged(isChecked);
                }
            }
        });
        // Reports the box's current state right away so the listener matches the view without
        // waiting for a user change; the box's state is not taken from the bean.
        if (listener != null)
            listener.onCheckChanged(cb_check1.isChecked());

        TextView tv_agreements = holder.findView(R.id.tv_agreements);
        tv_agreements.setText(serviceBean.getService_agreements());
        // The delegate handles the click itself; the switch in onClick matches it by view id.
        tv_agreements.setOnClickListener(this);

        TextView tv_notice = holder.findView(R.id.tv_notice);
        tv_notice.setText(serviceBean.getNotice());
    }

    @Override
    public boolean isForViewType(OrderDataBean item, int position) {
        return item.getType() == 5;
    }

    public interface ServiceCheckListener {
        void onCheckChanged(boolean isCheck);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agreements:
                //服务协议
                MMWebActivity.launch(activity, "", serviceBean.getService_agreements_url());
                break;
            default:
                break;
        }
    }
}
