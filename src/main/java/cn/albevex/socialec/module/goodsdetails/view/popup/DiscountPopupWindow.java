/*
 * Shows a titled list of discount entries in a bottom popup that slides in when it is created. The
 * caller passes the entries and a receive listener, and the listener goes to the discount item
 * delegate. refresh redraws the list after the entries change. Background and close taps dismiss
 * through the base handler.
 */
package cn.albevex.socialec.module.goodsdetails.view.popup;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsPrpmotionBean.CanMsg;
import cn.albevex.socialec.module.goodsdetails.adapters.DiscountDelegate;
import cn.albevex.socialec.module.goodsdetails.adapters.DiscountTitleDelegate;
import cn.albevex.socialec.module.goodsdetails.adapters.EmptyDiscountDelegate;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;

import java.util.List;

/*
* 功能介绍: 领取优惠弹窗
*/
public class DiscountPopupWindow extends BasePopupWindow implements View.OnClickListener {

	private int selectedIndex = 0;
	protected Context context;
	private TextView titleView;
	private RecyclerView recyclerView;
	private List<CanMsg> items;
	private WrapperAdapter listAdapter;

	public DiscountPopupWindow(Activity activity, String title, List<CanMsg> items,
			DiscountDelegate.DiscountReceiveListener listener) {
		super(activity);
		this.context = activity;

		// Inflated with no parent, so the popup size set in the base constructor decides how big
		// it is.
		View popupView = LayoutInflater.from(activity).inflate(R.layout.goodsdetails_popupwindow_discount, null);
		setContentView(popupView);
		
		popupView.findViewById(R.id.pop_bglayout).setOnClickListener(this);
		// Giving the panel its own click listener makes it consume taps on itself, and its id
		// matches no dismiss case in the base handler.
		popupView.findViewById(R.id.pop_layout).setOnClickListener(this);

		titleView = popupView.findViewById(R.id.details_pop_title);
		titleView.setText(title);
		popupView.findViewById(R.id.pop_close).setOnClickListener(this);

		recyclerView = popupView.findViewById(R.id.pop_discount_recyclerview);
		this.items = items;
		initRecycler(listener);

		slideIn(popupView.findViewById(R.id.pop_layout));
	}


	/**
	 * Builds a delegate-based adapter over the items list with title, discount and empty-state
	 * delegates, then wraps it before attaching it. refresh notifies that wrapper.
	 */
	private void initRecycler(DiscountDelegate.DiscountReceiveListener listener) {
		this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
		BaseRecyclerAdapter recycleAdapter = new BaseRecyclerAdapter<CanMsg>(context, items);

		// The delegates need an Activity; the cast holds because context is assigned from the
		// constructor's Activity.
		recycleAdapter.addItemViewDelegate(new DiscountTitleDelegate((Activity) context));
		recycleAdapter.addItemViewDelegate(new DiscountDelegate((Activity) context, listener));
		recycleAdapter.addItemViewDelegate(new EmptyDiscountDelegate());

		listAdapter = new WrapperAdapter<CanMsg>(recycleAdapter);

		this.recyclerView.setAdapter(listAdapter);
	}


	public void refresh() {
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
	}
}
