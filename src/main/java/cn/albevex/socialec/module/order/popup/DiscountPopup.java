/*
 * Shows a popup listing coupon rows that OrderPresenter.buildCouponItems prepares. The constructor
 * inflates the layout and wires the popup itself as the close button's click listener. It then
 * sets the title, copies the given rows into its own list and binds a RecyclerView adapter. The
 * adapter has one delegate per row kind, and only CouponDelegate receives the caller's check
 * listener. The caller handles the selection and dismisses the popup from that listener.
 */
package cn.albevex.socialec.module.order.popup;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BasePopupWindow;
import cn.albevex.socialec.module.order.adapter.CouponDelegate;
import cn.albevex.socialec.module.order.adapter.CouponTipDelegate;
import cn.albevex.socialec.module.order.adapter.CouponTitleDelegate;
import cn.albevex.socialec.module.order.adapter.EmptyCouponDelegate;
import cn.albevex.socialec.module.order.bean.CouponsBean;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiscountPopup extends BasePopupWindow {

    private RecyclerView recyclerView;
    private TextView titleView;
    protected Context context;
    private WrapperAdapter adapter;
    /**
     * This list is separate from the caller's list, and the adapter reads from it. It is filled
     * once in the constructor.
     */
    private List<CouponsBean> coupons = new ArrayList<>();

    public DiscountPopup(Activity activity, String title, List<CouponsBean> list,
                         CouponDelegate.CouponCheckListener listener) {
        super(activity);
        coupons.clear();
        this.context = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.order_popupwindow_discount, null);
        setContentView(view);

        view.findViewById(R.id.pop_close).setOnClickListener(this);
        titleView = (TextView) view.findViewById(R.id.details_pop_title);
        titleView.setText(title);

        recyclerView = (RecyclerView) view.findViewById(R.id.pop_discount_recyclerview);

        // The rows must be copied in before bindAdapter, because the adapter is built over this
        // list and recyclerView has to be found first.
        coupons.addAll(list);
        bindAdapter(listener);
    }

    /**
     * The list mixes tip headers, count headers, an empty-state tip and real coupons, so one
     * delegate is registered for each kind. Only CouponDelegate gets the listener, so only coupon
     * rows can report a check change.
     */
    private void bindAdapter(CouponDelegate.CouponCheckListener listener) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(context, coupons);
        adapter.addItemViewDelegate(new CouponTitleDelegate());
        adapter.addItemViewDelegate(new CouponTipDelegate());
        adapter.addItemViewDelegate(new EmptyCouponDelegate());
        adapter.addItemViewDelegate(new CouponDelegate(listener));
        // The field keeps the wrapper, not the inner BaseRecyclerAdapter, and the wrapper is what
        // the RecyclerView displays.
        this.adapter = new WrapperAdapter(adapter);
        recyclerView.setAdapter(this.adapter);
    }
}
