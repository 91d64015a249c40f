/*
 * Shows a popup with the msg text as its title and the given promotion list in a vertical
 * RecyclerView. Each promotion is drawn by a PromotionDelegate inside a BaseRecyclerAdapter,
 * wrapped in a WrapperAdapter. Clicks on the background, the panel and the close view are all
 * passed to the base class.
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
import cn.albevex.socialec.module.goodsdetails.adapters.PromotionDelegate;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsPrpmotionBean;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;

import java.util.List;

public class PromotionPopupWindow extends BasePopupWindow implements View.OnClickListener {
	protected Context mContext;
	private TextView details_pop_title;
	private RecyclerView promotionList;
	private List<GoodsDetailsPrpmotionBean.PromotionList> promotions;
	private WrapperAdapter adapter;

	/**
	 * The promotions list is kept by reference and built into the adapter once. Later changes to
	 * it need a notify call on adapter to show.
	 */
	public PromotionPopupWindow(Activity context, String msg, List<GoodsDetailsPrpmotionBean.PromotionList> promotions) {
		super(context);
		this.mContext = context;
		View popupView = LayoutInflater.from(context).inflate(R.layout.goodsdetails_popupwindow_promotion, null);
		setContentView(popupView);
		popupView.findViewById(R.id.pop_bglayout).setOnClickListener(this);
		popupView.findViewById(R.id.pop_layout).setOnClickListener(this);
		popupView.findViewById(R.id.pop_close).setOnClickListener(this);
		details_pop_title = (TextView) popupView.findViewById(R.id.details_pop_title);
		details_pop_title.setText(msg);
		promotionList= (RecyclerView) popupView.findViewById(R.id.pop_promotion_recyclerview);
		this.promotions = promotions;
		initRecyclerView();
		slideIn(popupView.findViewById(R.id.pop_layout));


	}

	/**
	 * initRecyclerView must run after promotionList and promotions are set, so the constructor
	 * calls it only after both are assigned.
	 */
	private void initRecyclerView() {
		promotionList.setLayoutManager(new LinearLayoutManager(mContext));
		BaseRecyclerAdapter baseRecyclerAdapter=new BaseRecyclerAdapter<>(mContext,promotions);
		// mContext always holds the Activity given to the constructor, so this cast holds.
		baseRecyclerAdapter.addItemViewDelegate(new PromotionDelegate((Activity) mContext));
		adapter = new WrapperAdapter(baseRecyclerAdapter);
		promotionList.setAdapter(adapter);
	}

	/**
	 * Adds nothing to the base class handling.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
	}

}
