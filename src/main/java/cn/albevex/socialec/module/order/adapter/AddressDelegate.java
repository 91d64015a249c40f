/*
 * Binds the delivery-address row (OrderDataBean type 4) of the order page, taking an
 * OrderAddressBean from the item's data. The res_complete flag picks the style: "1" shows
 * consignee, phone and region plus address in gray; any other value shows a tip in red, and every
 * value other than "0" (null included) also hides name and phone. A click on the rl_top area opens
 * the bean's address management URL in MMWebActivity through launchForResult.
 */
package cn.albevex.socialec.module.order.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.order.bean.OrderAddressBean;
import cn.albevex.socialec.module.order.bean.OrderDataBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.socialec.web.MMWebActivity;

/**
 * 地址
 */
public class AddressDelegate implements ItemViewDelegate<OrderDataBean> {


    private final Activity activity;

    public AddressDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_buymmc_item_userinfo;
    }

    @Override
    public void convert(RecyclerViewHolder holder, OrderDataBean dataBean, int position) {
        // The cast assumes every item this delegate accepts (type 4) carries an OrderAddressBean;
        // any other payload throws ClassCastException here.
        final OrderAddressBean address = (OrderAddressBean) dataBean.getData();
        TextView tv_name = holder.findView(R.id.tv_name);
        tv_name.setText(address.getConsignee());
        TextView tv_phone = holder.findView(R.id.tv_phone);
        tv_phone.setText(address.getMobile_format());
        TextView tv_address = holder.findView(R.id.tv_address);
        // Name and phone are forced visible on every bind because a recycled holder may still have
        // them GONE from an earlier incomplete address.
        tv_name.setVisibility(View.VISIBLE);
        tv_phone.setVisibility(View.VISIBLE);
        View ll_address_tip = holder.findView(R.id.rl_top);
        // Three cases: "1" is a complete address; "0" keeps name and phone but shows the red tip;
        // anything else, such as "2" or null, hides both and shows only the tip.
        if ("1".equals(address.getRes_complete())) {
            //地址正常
            tv_address.setTextColor(ContextCompat.getColor(activity, R.color.gray1));
            // Region and address are joined with no separator, so region "A" and address "B"
            // display as "AB".
            tv_address.setText(address.getRegion() + address.getAddress());
        } else {
            if (!"0".equals(address.getRes_complete())) {
                tv_name.setVisibility(View.GONE);
                tv_phone.setVisibility(View.GONE);
            }
            // Falls back to the order_address_tip string when the server sends no tip text, so the
            // red line is never blank.
            if (TextUtils.isEmpty(address.getComplete_tips())) {
                tv_address.setText(activity.getString(R.string.order_address_tip));
            } else {
                tv_address.setText(address.getComplete_tips());
            }
            tv_address.setTextColor(ContextCompat.getColor(activity, R.color.red1));

        }
        // A new listener is set on each bind and captures this row's address, so the URL opened
        // always belongs to the bound item.
        ll_address_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MMWebActivity.launchForResult(activity, "", address.getAddress_manage_url(), 0x17);
            }
        });
    }

    @Override
    public boolean isForViewType(OrderDataBean item, int position) {
        return item.getType() == 4;
    }
}
