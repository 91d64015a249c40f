/*
 * Shows the shopping cart as a pull-to-refresh list and passes user actions to the CartPresenter,
 * which answers through the CartView callbacks below. initView builds the widgets, the empty-state
 * helper and a multi-delegate adapter over cartItems. It then clears the list if the logged-in uid
 * changed, and loads the cart. showCartItems replaces the list contents, while showCartInfo and
 * showSummary keep totalBean and the bottom bar (select-all box, price, count, pay button colour)
 * in step. pendingRefresh, set in onStop, makes onResume reload the cart and post a cart-changed
 * event. It also stops initView from starting a second load when the view is rebuilt before
 * resuming.
 */
package cn.albevex.socialec.module.cart.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseRefreshFragment;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.module.cart.bean.BaseCartBean;
import cn.albevex.socialec.module.cart.bean.CartGoodsListBean;
import cn.albevex.socialec.module.cart.bean.CartListBean;
import cn.albevex.socialec.module.cart.bean.DeliveryToBean;
import cn.albevex.socialec.module.cart.bean.ProductBean;
import cn.albevex.socialec.module.cart.bean.TotalBean;
import cn.albevex.socialec.module.cart.bean.TotalBeanData;
import cn.albevex.socialec.module.cart.contract.CartContract;
import cn.albevex.socialec.module.cart.delegate.CartTopDelegate;
import cn.albevex.socialec.module.cart.delegate.EmptyCartDelegate;
import cn.albevex.socialec.module.cart.delegate.InvalidProductDelegate;
import cn.albevex.socialec.module.cart.delegate.ProductDelegate;
import cn.albevex.socialec.module.cart.presenter.CartPresenter;
import cn.albevex.socialec.module.goodsdetails.activity.GoodsDetailsActivity;
import cn.albevex.socialec.module.main.even.MainEventBean;
import cn.albevex.socialec.module.order.activity.OrderCommitActivity;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.EmptyStateView;
import util.ListUtils;
import cn.albevex.socialec.util.StatusBarUtil2;
import cn.albevex.socialec.util.StringUtil;
import cn.albevex.socialec.view.LoadingDialog;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 购物车list页
 */
@CreatePresenter(value = CartPresenter.class)
public class CartListFragment extends BaseRefreshFragment<CartContract.CartView, CartPresenter>
        implements View.OnClickListener, CartContract.CartView, CartTopDelegate.LocationClickListener,
        InvalidProductDelegate.InvalidClearListener, ProductDelegate.CheckListener, ProductDelegate.ActionListener {


    /**
     * Takes no arguments, so the instance carries no bundle state; all data comes from the
     * presenter after initView.
     */
    public static CartListFragment newInstance() {
        CartListFragment fragment = new CartListFragment();
        return fragment;
    }

    /**
     * 加载dialog
     */
    private LoadingDialog loadingDialog;

    /**
     * 内容布局
     */
    private LinearLayout contentLayout;

    /**
     * 空布局view
     */
    private EmptyStateView emptyViewHelper;

    /**
     * 适配器
     */
    private WrapperAdapter adapter;

    /**
     * adapter集合
     */
    private List<BaseCartBean> cartItems = new ArrayList<>();

    /**
     * 合计数据
     */
    private TotalBean totalBean;

    /**
     * 顶部栏高度
     */
    private int titleBarHeight = 0;

    /**
     * 是否为编辑模式
     */
    private boolean editMode = false;

    /**
     * 用来判断用户是否发生过切换
     */
    private String userId = "";

    /**
     * 顶部view
     */

    private RelativeLayout topLayout;

    /**
     * 底部view
     */
    private LinearLayout bottomLayout;

    /**
     * 编辑view
     */
    private TextView editText;

    /**
     * 全选view
     */
    private RadioButton checkAllBox;

    /**
     * 右侧合计view
     */
    private RelativeLayout rightLayout;

    /**
     * 删除view
     */
    private TextView deleteText;

    /**
     * 价钱view
     */
    private TextView priceText;

    /**
     * 计算个数view
     */
    private TextView numText;

    /**
     * 支付布局
     */
    private LinearLayout payLayout;

    /**
     * 是否需要刷新页面
     */
    private boolean pendingRefresh = false;

    /**
     * 初始化view
     */
    private void initViews() {
        // 内容布局
        contentLayout = (LinearLayout) findView(R.id.ll_content);
        // 底部view
        bottomLayout = (LinearLayout) findView(R.id.ll_bottom);
        // 顶部view
        topLayout = (RelativeLayout) findView(R.id.top);
        // 编辑view
        editText = (TextView) findView(R.id.feedback);
        // 全选view
        checkAllBox = (RadioButton) findView(R.id.rb_cart_checkAll);
        // 右侧view
        rightLayout = (RelativeLayout) findView(R.id.rl_cart_total_right);
        // 删除view
        deleteText = (TextView) findView(R.id.tv_cart_total_delete);
        // 价钱view
        priceText = (TextView) findView(R.id.tv_cart_total_price);
        // 数量view
        numText = (TextView) findView(R.id.tv_cart_total_num);
        // 支付布局
        payLayout = (LinearLayout) findView(R.id.ll_cart_total_pay_num);

        // The height is worked out once per fragment instance, so the status bar height is not
        // added twice, and set on each new title bar, as the view is rebuilt each time the tab opens.
        if (titleBarHeight == 0) {
            // 顶部栏高度加上状态栏的高度
            titleBarHeight = topLayout.getLayoutParams().height;
            // The status bar height is added so the coloured title bar reaches under a translucent
            // status bar; e.g. a 48px bar with a 24px status bar becomes 72px.
            titleBarHeight = titleBarHeight + StatusBarUtil2.getStatusBarHeight(context);
        }
        // Set on every call, because each rebuilt view has fresh layout params holding the XML
        // height.
        topLayout.getLayoutParams().height = titleBarHeight;

        // A new dialog is made on each view build; showLoading and onDestroyView show and dismiss
        // this instance.
        loadingDialog = new LoadingDialog(context);

        TextView title = (TextView) findView(R.id.tv_title);
        title.setTextColor(ContextCompat.getColor(activity, R.color.white));
        title.setTypeface(null, Typeface.BOLD);
        title.setText("购物车");

        // 编辑
        editText.setTextColor(ContextCompat.getColor(activity, R.color.white));
        editText.setText("编辑");
        // 非编辑状态时，删除不显示
        rightLayout.setVisibility(View.VISIBLE);
        // The view always starts outside edit mode, with the total/pay side shown and delete
        // hidden.
        deleteText.setVisibility(View.GONE);
        // 监听
        editText.setOnClickListener(this);
        checkAllBox.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        payLayout.setOnClickListener(this);

        // 下拉刷新监听，并禁止加载更多
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull refresh reloads without the loading dialog; hideLoading later calls
                // finishRefresh to stop the pull animation.
                getPresenter().reloadCart();
            }
        });
        // The cart is loaded in one request, so paging is turned off.
        refreshLayout.setEnableLoadMore(false);
    }

    private void initEmptyView() {
        ViewStub viewStub = (ViewStub) findView(R.id.vs_empty);
        // A new helper for each new view, so the empty states show in the view on screen.
        emptyViewHelper = new EmptyStateView(viewStub, this);
    }

    private void initAdapter() {

        // The adapter is given the cartItems list itself, so later clear/addAll calls on that list
        // followed by notifyDataSetChanged are what update the screen.
        BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter<>(activity, cartItems);
        baseRecyclerAdapter.addItemViewDelegate(new CartTopDelegate(activity, this));
        baseRecyclerAdapter.addItemViewDelegate(new ProductDelegate(context, this, this));
        baseRecyclerAdapter.addItemViewDelegate(new EmptyCartDelegate(activity));
        baseRecyclerAdapter.addItemViewDelegate(new InvalidProductDelegate(context, this));
        baseRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                if (ListUtils.isNotEmpty(cartItems)) {
                    BaseCartBean bean = cartItems.get(position);
                    // Only a ProductBean that is not invalid opens the goods detail page; header,
                    // empty and invalid-product rows ignore the click.
                    if (position < cartItems.size() && bean instanceof ProductBean) {
                        ProductBean productBean = (ProductBean) bean;
                        if (!productBean.isInvalid()) { // 非失效状态
                            GoodsDetailsActivity.launch(activity, productBean.getGoods_id());
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
                if (ListUtils.isNotEmpty(cartItems)) {
                    BaseCartBean bean = cartItems.get(position);
                    if (position < cartItems.size() && bean instanceof ProductBean) {
                        ProductBean productBean = (ProductBean) bean;
                        if (!productBean.isInvalid()) { // 非失效状态
                            // A long press only marks the product with toDelete and redraws; the
                            // delegate decides how a marked row looks.
                            productBean.setToDelete(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                // Returning true consumes the long press so it is not also treated as a normal
                // click.
                return true;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The base adapter is wrapped, and the wrapper is what the RecyclerView and later notify
        // calls use.
        adapter = new WrapperAdapter<>(baseRecyclerAdapter);
        recyclerView.setAdapter(adapter);
    }

    private void checkUserChanged() {
        // When the session uid differs from the cached one, the previous user's items are cleared
        // before loading, so they never show under the new account.
        if (!userId.equals(UserSession.getInstance(getActivity()).getUid())) {
            cartItems.clear();
            adapter.notifyDataSetChanged();
            userId = UserSession.getInstance(getActivity()).getUid();
        }
    }

    /**
     * 不在等待刷新时，显示加载并加载购物车数据
     */
    private void loadCartIfNeeded() {
        // When pendingRefresh is set the fragment is returning from onStop, and onResume does the
        // reload, so skipping here avoids two requests.
        if (!pendingRefresh) {
            showLoading(true);
            getPresenter().reloadCart();
        }
    }

    /**
     * 显示或隐藏加载dialog
     */
    @Override
    public void showLoading(boolean show) {
        // Showing or hiding always goes through the static LoadingDialog helpers, with the field
        // set in initViews.
        super.showLoading(show);
        if (show) {
            LoadingDialog.showDialog(loadingDialog);
        } else {
            LoadingDialog.dismissDialog(loadingDialog);
        }
    }

    /**
     * 隐藏加载并结束刷新
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        // Dismisses the dialog and stops the pull-refresh animation, so either way of starting a
        // load is ended by this one callback.
        showLoading(false);
        refreshLayout.finishRefresh();
    }

    @Override
    public void showCartItems(final List<BaseCartBean> data) {
        // Contents are replaced in place rather than the field being reassigned, because the
        // adapter holds this same list.
        cartItems.clear();
        cartItems.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showUnLogin(boolean unLogin) {
        // 更新未登录空布局
        emptyViewHelper.updateListState(5, cartItems, contentLayout);
        // Logged-out users get neither the edit button nor the bottom total/pay bar.
        if (unLogin) {
            // 未登录则隐藏
            editText.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            editText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSummary(boolean needNotifyVersionChange, TotalBean totalBean) {
        // Redraws rows first, since the presenter has already changed check states in the shared
        // item objects.
        adapter.notifyDataSetChanged();
        // Only the three totals are copied into the existing totalBean; if showCartInfo has not
        // set one yet, the incoming totals are dropped and the bar keeps its gray, unset look.
        if (this.totalBean != null && totalBean != null) {
            this.totalBean.setIs_check(totalBean.getIs_check());
            this.totalBean.setGoods_price(totalBean.getGoods_price());
            this.totalBean.setGoods_count(totalBean.getGoods_count());
        }

        updateTotalView();
        updateDeleteButton();

        // The flag lets the presenter choose when the main page's cart count should refresh.
        if (needNotifyVersionChange) {
            // 发送eventbus通知主页购物车已变化
            de.greenrobot.event.EventBus.getDefault().post(new MainEventBean(MainEventBean.UPDATE_CART_NUM));
        }
    }

    @Override
    public void showError(int code, String errMsg) {
        // Shows the error empty state with the server code and message, using the same list and
        // content layout as the logged-out state.
        emptyViewHelper.updateListStateWithMessage(1, cartItems, contentLayout, code, errMsg);
    }

    /**
     * 点击清除失效商品
     */
    @Override
    public void onClearInvalid() {
        // Clearing invalid items is handed to the presenter; its result comes back through the
        // view callbacks.
        getPresenter().loadInvalidTotal();
    }

    @Override
    public void onQuantityChanged(ProductBean productBean, String quantity) {
        // The new quantity is sent as a string, together with the product and cart ids that the
        // server update needs.
        getPresenter().updateGoodsNumber(productBean.getProduct_id(), productBean.getCart_id(), quantity);
    }

    @Override
    public void showTotalData(TotalBeanData data) {
        // After a total-changing operation the whole cart is reloaded rather than patched locally.
        getPresenter().reloadCart();
        // 发送eventbus通知主页购物车已变化
        de.greenrobot.event.EventBus.getDefault().post(new MainEventBean(MainEventBean.UPDATE_CART_NUM));
    }


    @Override
    public void onDeleteCarts(String type) {
        // The type string is passed through unchanged to the presenter.
        getPresenter().loadCartTotal(type);
    }

    @Override
    public void onProductChecked(ProductBean productBean) {
        getPresenter().onProductCheckChanged(productBean);
    }

    @Override
    public void onDeliveryChecked(CartGoodsListBean goodsListBean) {
        getPresenter().onGoodsCheckChanged(goodsListBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cart_fragment_list;
    }

    @Override
    public void showCartInfo(CartListBean cartInfoBean) {
        // A null cartinfo leaves the totals, delivery address and buttons exactly as they were.
        CartListBean.CartinfoBean cartinfob = cartInfoBean.getCartinfo();
        if (cartinfob != null) {
            DeliveryToBean deliveryToBean = cartinfob.getDelivery_to();
            if (deliveryToBean != null) {
                getPresenter().setDeliveryTo(deliveryToBean);
            }
            // Unlike showSummary, this replaces the totalBean reference itself, so it is the call
            // that first sets the totals.
            totalBean = cartinfob.getTotal();
            updateTotalView();
            updateDeleteButton();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initViews();
        initEmptyView();
        initAdapter();
        // Runs after initAdapter because it notifies the adapter; runs before loading so stale
        // items are gone first.
        checkUserChanged();
        loadCartIfNeeded();
    }

    /**
     * 地址点击
     */
    @Override
    public void onLocationClick() {
        // 展示修改地址pop
        getPresenter().showAddressPopup(rightLayout);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Reload from the empty-state view, which was given this fragment as its click
            // listener.
            case R.id.tv_empty_reload:
                loadCartIfNeeded();
                break;
            case R.id.feedback: // 编辑购物车
                // Toggles between showing the total/pay side and the delete button; the text and
                // the editMode flag flip together.
                if (editMode) { // 当前编辑，点击完成
                    editText.setText("编辑");
                    // 编辑完成后，删除隐藏
                    rightLayout.setVisibility(View.VISIBLE);
                    deleteText.setVisibility(View.GONE);
                } else { // 当前非编辑，点击编辑
                    editText.setText("完成");
                    // 进入编辑，显示删除
                    rightLayout.setVisibility(View.GONE);
                    deleteText.setVisibility(View.VISIBLE);
                }
                editMode = !editMode;
                break;
            case R.id.rb_cart_checkAll: // 全选
                if (totalBean != null) {
                    // Passes the current select-all state, "1" meaning all checked as
                    // updateTotalView reads it; the presenter works out the new state.
                    getPresenter().onSelectAll(totalBean.getIs_check());
                }
                break;
            case R.id.tv_cart_total_delete: // 删除选中宝贝
                // Delete first asks the presenter to gather the selected items; updateDeleteButton
                // keeps this unclickable when nothing is selected.
                getPresenter().loadSelectedTotal();
                break;
            case R.id.ll_cart_total_pay_num: // 结算
                // 大于0，有选中产品
                if (totalBean != null && !"0".equals(totalBean.getGoods_count())) {
                    Intent intent = new Intent();
                    intent.putExtra("checkout_type", 2);
                    OrderCommitActivity.start(context, intent);
                }
                break;

        }
    }

    /**
     * 根据totalBean更新整个view value值
     */
    private void updateTotalView() {
        if (totalBean != null) {
            // Any is_check value other than "1" unticks the select-all box.
            if ("1".equals(totalBean.getIs_check())) {
                checkAllBox.setChecked(true);
            } else {
                checkAllBox.setChecked(false);
            }
            priceText.setText(totalBean.getGoods_price());
            numText.setText(StringUtil.formatString(context, R.string.cart_total_num, totalBean.getGoods_count()));
            // Red is set first and then overridden with gray when nothing is selected, so the pay
            // button looks disabled in the same case where onClick ignores it.
            payLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.red1));
            if ("0".equals(totalBean.getGoods_count())) {
                payLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.gray2));
            }
        } else {
            // With no totals yet, only the pay button colour changes; price and count text keep
            // their previous values.
            payLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.gray2));
        }
    }

    /**
     * 根据选中状态更新删除按钮
     */
    private void updateDeleteButton() {
        // Relies on the presenter's selection state, which the check callbacks keep up to date.
        if (getPresenter().hasSelectedCarts()) {
            deleteText.setClickable(true);
            deleteText.setTextColor(ContextCompat.getColor(context, R.color.red1));
        } else {
            deleteText.setClickable(false);
            deleteText.setTextColor(ContextCompat.getColor(context, R.color.gray2));
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses any dialog still showing so it does not outlive the view it was created with.
        super.onDestroyView();
        // 关闭加载dialog
        showLoading(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 监听刷新数据状态
        if (pendingRefresh) {
            // Returning after onStop always refreshes, since the cart may have changed on another
            // screen such as checkout or goods detail.
            getPresenter().reloadCart();
            // 发送eventbus通知主页购物车已变化
            de.greenrobot.event.EventBus.getDefault().post(new MainEventBean(MainEventBean.UPDATE_CART_NUM));
        }
        // Cleared on every resume, so only the first resume after a stop reloads.
        pendingRefresh = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the data as possibly stale; the next initView skips its load and onResume reloads
        // instead.
        pendingRefresh = true;
    }

}
