/*
 * Lets the user pick a product SKU and a quantity, then reports a purchase action back to the
 * caller. The constructor turns the product's attribute groups into a RecyclerView list that ends
 * with one shared SkuNumberBean row. It attaches SkuDelegate and SkuNumberDelegate, whose
 * callbacks write the selection into selectedSku, skuNumber and each group's native sku fields.
 * updateSelectedText, updatePriceAndImage and updateButtons then redraw the header and buttons
 * from that shared state. Taps go to OnSkuActionListener only when the user is logged in and the
 * quantity is above zero.
 */
package cn.albevex.socialec.module.goodsdetails.view.popup;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.adapters.SkuDelegate;
import cn.albevex.socialec.module.goodsdetails.adapters.SkuNumberDelegate;
import cn.albevex.socialec.module.goodsdetails.bean.BaseSkuBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsProductsByBean;
import cn.albevex.socialec.module.goodsdetails.bean.SkuBean;
import cn.albevex.socialec.module.goodsdetails.bean.SkuListBean;
import cn.albevex.socialec.module.goodsdetails.bean.SkuNumberBean;
import cn.albevex.socialec.module.user.LoginActivity;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;
import image.ImageLoader;
import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SkuPopupWindow extends BasePopupWindow implements View.OnClickListener{
	protected Context context;
	private TextView priceView;
	private TextView msgView;
	private TextView addButton;
	private TextView actionButton;
	private OnSkuActionListener listener;
	private RecyclerView skuRecycler;
	private WrapperAdapter skuAdapter;
	private List<BaseSkuBean> skuList;
	/**
	 * This holder is shared with the caller and the number delegate. A quantity of 0 means no SKU
	 * is chosen and blocks both buttons.
	 */
	private SkuNumberBean skuNumber;
	private GoodsDetailsProductsByBean productsBean;
	/**
	 * Stays null until a SKU is picked. While it is null, the default price and image are shown.
	 */
	private SkuBean selectedSku;
	private ImageView skuImage;
	private String defaultPrice;
	private String defaultImage;
	/**
	 * 100 selects the full btn_type button set. 101 makes the action button always send 1000. Any
	 * other value shows a single confirm button.
	 */
	private int mode;

	public SkuPopupWindow(Activity context, GoodsDetailsProductsByBean product, SkuNumberBean skuNumber
			,String price,String image ,int mode, OnSkuActionListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		View popupView = LayoutInflater.from(context).inflate(R.layout.goodsdetails_popupwindow_sku, null);
		setContentView(popupView);
		this.mode=mode;
		this.defaultPrice=price;
		this.defaultImage=image;
		productsBean = product;
		this.skuNumber = skuNumber;
		priceView=popupView.findViewById(R.id.sku_money);
		msgView=popupView.findViewById(R.id.sku_msg);
		msgView.setVisibility(View.VISIBLE);
		skuImage=popupView.findViewById(R.id.sku_img);
		addButton = (TextView) popupView.findViewById(R.id.add_skubuy);
		addButton.setOnClickListener(this);
		actionButton = (TextView) popupView.findViewById(R.id.action_skubuy);
		actionButton.setOnClickListener(this);
		popupView.findViewById(R.id.pop_bglayout).setOnClickListener(this);
		popupView.findViewById(R.id.pop_layout).setOnClickListener(this);
		popupView.findViewById(R.id.pop_close).setOnClickListener(this);
		skuRecycler = popupView.findViewById(R.id.sku_recycleview);
		// initSkuList must run before the two update calls. It may set selectedSku and the native
		// sku fields that they read.
		initSkuList();
		updateSelectedText();
		updatePriceAndImage();
		updateButtons(product.getBtn_type());
		slideIn(popupView.findViewById(R.id.pop_layout));
	}

	/**
	 * Resets both buttons to a hidden add button and an enabled red action button. Each case then
	 * changes only what differs from that default.
	 */
	private void updateButtons(int btnType) {
		addButton.setVisibility(View.GONE);
		actionButton.setBackgroundColor(ContextCompat.getColor(context,R.color.goods_red));
		actionButton.setEnabled(true);
		if (mode!=100) {
			actionButton.setText(context.getResources().getString(R.string.btn_type_sku_bottom_sure));
		}else {
			// Maps btn_type to button states. 1 and 2 show both buttons with a gradient action
			// button. 3 and 8 disable the action button and turn it grey. 4 and 5 show only the
			// add-cart label. 6 and 7 show only the buy label. Any other value keeps the reset
			// defaults and the layout's own text.
			switch (btnType){
				case 1:
				case 2:
					addButton.setVisibility(View.VISIBLE);
					addButton.setText(context.getResources().getString(R.string.btn_type_addcart));
					actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_red_gradient));
					actionButton.setText(context.getResources().getString(R.string.btn_type_actionbuy));
					break;
				case 3:
					actionButton.setEnabled(false);
					actionButton.setBackgroundColor(ContextCompat.getColor(context,R.color.goods_grey));
					actionButton.setText(context.getResources().getString(R.string.btn_type_nodata));
					break;
				case 4:
				case 5:
					actionButton.setText(context.getResources().getString(R.string.btn_type_addcart));
					break;
				case 6:
				case 7:
					actionButton.setText(context.getResources().getString(R.string.btn_type_actionbuy));
					break;
				case 8:
					actionButton.setEnabled(false);
					actionButton.setBackgroundColor(ContextCompat.getColor(context,R.color.goods_grey));
					actionButton.setText(context.getResources().getString(R.string.btn_type_actionbuy));
					break;
			}
		}
	}

	/**
	 * 构建sku列表，
	 * 商品不一定会有属性列表,即Sku只有一个
	 * 所以兼容两种布局
	 */
	private void initSkuList() {
		skuList=new ArrayList<>();
		// With a null or empty sku_list no adapter is attached and selectedSku stays null, so only
		// the default price and image are shown.
		if(ListUtils.isNotEmpty(productsBean.getSku_list())) {
			//为了适应一个商品有多个商品属性组，将数据转化为Adapter所需的数据格式
			if (productsBean.getIs_only_one()!=1){ //不是唯一商品
				for (SkuListBean sku : productsBean.getSku_list()) {
					if(sku!=null) {
						// Rows pair up as a SkuNumberBean built from 1 and the group's label,
						// followed by the group itself. Null groups are skipped.
						skuList.add(new SkuNumberBean(1, sku.getAttr_type_label()));
						skuList.add(sku);
					}
				}
			}else { //唯一商品
				// A single product adds no group rows. When the first group's first child has a
				// SKU, it is chosen by default with quantity 1, but only if the caller passed no
				// SKU. The message line is then hidden.
				if (ListUtils.isNotEmpty(productsBean.getSku_list().get(0).getChild_list())
						&&ListUtils.isNotEmpty(productsBean.getSku_list().get(0).getChild_list().get(0).getSku())) {
					if (skuNumber.getSkuBean()==null) {
						skuNumber.setSkuBean(productsBean.getSku_list().get(0).getChild_list().get(0).getSku().get
								(0));
						skuNumber.setNumber(1);
					}
					msgView.setVisibility(View.INVISIBLE);
				}
			}
			// The caller's existing choice is kept, so reopening the popup restores it.
			selectedSku = skuNumber.getSkuBean();
			// The quantity row is always the last item, after all group rows.
			skuList.add(skuNumber);
			skuRecycler.setLayoutManager(new LinearLayoutManager(context));
			BaseRecyclerAdapter baseRecyclerAdapter=new BaseRecyclerAdapter<>(context,skuList);
			baseRecyclerAdapter.addItemViewDelegate(new SkuDelegate((Activity) context, productsBean.getSku_list().size(),
					new SkuDelegate.SkuSelectListener() {
						@Override
						public void onAttrSelected(int position, SkuListBean.ChildList selectedAttr) {
							//将其它属性组的数据更新
							if (skuList.get(position) instanceof SkuListBean){
								SkuListBean sku= (SkuListBean) skuList.get(position);
								// With several groups, each group other than the tapped one
								// (matched by attr type id) receives the picked child's label and
								// SKUs. A null selection clears those fields again. Example:
								// picking "Red" under Color stores "Red" as the native title of
								// the Size group.
								if (productsBean.getSku_list().size()>1) { //多组数据
									for (SkuListBean skuListBean : productsBean.getSku_list()) {
										if (skuListBean.getAttr_type_id() != sku.getAttr_type_id()) {
											if(selectedAttr!=null) {
												skuListBean.setNativeSkuTitle(selectedAttr.getAttr_label());
												skuListBean.setNativeSku(selectedAttr.getSku());
											}else {
												skuListBean.setNativeSkuTitle("");
												skuListBean.setNativeSku(null);
											}
										}
									}
								}else if(productsBean.getSku_list().size()==1){ //单组数据
									if(selectedAttr!=null) {
										productsBean.getSku_list().get(0).setNativeSkuTitle(selectedAttr.getAttr_label());
										productsBean.getSku_list().get(0).setNativeSku(selectedAttr.getSku());
									}else {
										productsBean.getSku_list().get(0).setNativeSkuTitle("");
										productsBean.getSku_list().get(0).setNativeSku(null);
									}
								}
								updateSelectedText();
								// Redraws every row so the other groups see their new native SKU
								// data.
								skuAdapter.notifyDataSetChanged();
							}
						}

						@Override
						public void onSkuSelected(SkuBean selected) {
							selectedSku=selected;
							skuNumber.setSkuBean(selected);
							// Deselecting sets the quantity to 0. That makes the add and action
							// buttons show the buy_sku toast instead of acting.
							if (null==selected){
								skuNumber.setNumber(0);
							}else {
								skuNumber.setNumber(1);
							}
							updatePriceAndImage();
						}
					}));
			baseRecyclerAdapter.addItemViewDelegate(new SkuNumberDelegate((Activity) context, new SkuNumberDelegate
					.NumberChangeListener() {
				@Override
				public void onNumberChanged() {
					// The whole list is redrawn because the quantity row and the SKU rows share
					// skuNumber.
					skuAdapter.notifyDataSetChanged();
				}
			}));
			skuAdapter = new WrapperAdapter(baseRecyclerAdapter);
			skuRecycler.setAdapter(skuAdapter);
		}
	}

	/**
	 * 更新已选文字的提示
	 */
	public void updateSelectedText() {
		StringBuffer sb=new StringBuffer();
		if (selectedSku==null) {
			sb.append("请选择 ");
			boolean hasSelected=false;
			//显示的内容"请选择 xxxx xxxx"
			for (SkuListBean skuListBean : productsBean.getSku_list() != null ? productsBean.getSku_list() : new ArrayList<SkuListBean>()) {
				// A group's label is listed once it has received a native SKU from another group's
				// choice. Example: after picking Color, only Size has one, so the text reads "请选择
				// Size ".
				if (skuListBean != null && skuListBean.getNativeSku()!=null&&!TextUtils.isEmpty(skuListBean.getAttr_type_label())) {
					hasSelected=true;
					sb.append(skuListBean.getAttr_type_label());
					sb.append(" ");
				}
			}
			if (hasSelected) {
				msgView.setText(sb);
			}else {
				// When no group has a native SKU yet, the product's own prompt label is shown.
				msgView.setText(productsBean.getAttr_choose_label());
			}
		}else {
			sb.append("已选 ");
			//显示的内容"已选 [xxxx] [xxxx]"
			for (int i = productsBean.getSku_list().size()-1; i >=0; i--) {
				SkuListBean skuListBean = productsBean.getSku_list().get(i);
				if (skuListBean != null && skuListBean.getNativeSku()!=null) {
					sb.append(skuListBean.getNativeSkuTitle());
					sb.append(" ");
				}
			}
			msgView.setText(sb);
		}
		// The listener is called on every refresh, including during construction. It must not be
		// null.
		listener.onRefresh();
	}

	/**
	 * 根据选中的sku更新价格和图片
	 */
	public  void updatePriceAndImage() {
		if (selectedSku!=null) {
			priceView.setText(selectedSku.getProduct_price());
			// A SKU without its own thumbnail falls back to defaultImage, but its price is still
			// used.
			if (!TextUtils.isEmpty(selectedSku.getProduct_thumb())) {
				ImageLoader.create(context,skuImage).loadRounded(selectedSku.getProduct_thumb(),
						R.drawable.default_square_whitebg,R.dimen.goods_pic_radius);
			}else {
				ImageLoader.create(context,skuImage).loadRounded(defaultImage,R.drawable.default_square_whitebg,R.dimen.goods_pic_radius);
			}
		}else {
			priceView.setText(defaultPrice);
			ImageLoader.create(context,skuImage).loadRounded(defaultImage,R.drawable.default_square_whitebg,R.dimen.goods_pic_radius);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// While logged out, every click dismisses the popup and opens login without acting.
		if (!UserSession.getInstance(context).isLoggedIn()) {
			dismiss();
			LoginActivity.start((Activity) context);
		} else {
			switch (view.getId()) {
				case R.id.add_skubuy:
					// The quantity guard depends on onSkuSelected setting it to 0 when a SKU is
					// deselected.
					if (skuNumber.getNumber() > 0) {
						listener.onAction(1000);
					} else {
						ToastUtils.showToast(context.getResources().getString(R.string.buy_sku));
					}
					break;
				case R.id.action_skubuy:
					if (skuNumber.getNumber() > 0) {
						// Mode 101 always sends 1000. Otherwise btn_type 4 and 5 send 1000 and
						// every other type sends 1001.
						if (mode==101) {
							listener.onAction(1000);
						}else {
							if(productsBean.getBtn_type()==4||productsBean.getBtn_type()==5) { //加入购物车
								listener.onAction(1000);
							}else { //立即购买
								listener.onAction(1001);
							}
						}
					} else {
						ToastUtils.showToast(context.getResources().getString(R.string.buy_sku));
					}
					break;
			}
		}
	}
	/**
	 * onAction receives 1000 or 1001 from the button handlers. onRefresh is called after each
	 * update of the selected-text line.
	 */
	public interface OnSkuActionListener{
		void onAction(int id);
		void onRefresh();
	}

}
