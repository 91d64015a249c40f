/*
 * Confirms and submits a cart or SKU order through OrderPresenter. start() unpacks an optional SKU
 * parcel into string extras, readIntent copies them into fields, and requestCommit asks the
 * presenter to price the order. onCommitSuccess fills the rows (address, pay info, goods, payment
 * way) and keeps the payment id, address id and coupon code. It shows the bottom bar only when no
 * goods are invalid. A coupon choice comes back through onCouponsLoaded, which requests a new
 * total, and onTotalLoaded then updates the rows and amount. Send checks the address and calls
 * submitOrder with the stored fields.
 */
package cn.albevex.socialec.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseMvpActivity;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.module.goodsdetails.bean.SkuNumberBean;
import cn.albevex.socialec.module.order.adapter.AddressDelegate;
import cn.albevex.socialec.module.order.adapter.GoodsDelegate;
import cn.albevex.socialec.module.order.adapter.PayInfoDelegate;
import cn.albevex.socialec.module.order.adapter.PayWayDelegate;
import cn.albevex.socialec.module.order.bean.CouponsBean;
import cn.albevex.socialec.module.order.bean.OrderAddressBean;
import cn.albevex.socialec.module.order.bean.OrderCommitBean;
import cn.albevex.socialec.module.order.bean.OrderDataBean;
import cn.albevex.socialec.module.order.bean.OrderPayMentBean;
import cn.albevex.socialec.module.order.bean.OrderToalBean;
import cn.albevex.socialec.module.order.c.OrderCommitContract;
import cn.albevex.socialec.module.order.d.OrderEventPoster;
import cn.albevex.socialec.module.order.presenter.OrderPresenter;
import cn.albevex.socialec.util.EmptyStateView;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.view.LoadingDialog;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

@CreatePresenter(value = OrderPresenter.class)
public class OrderCommitActivity extends BaseMvpActivity<OrderCommitContract.CommitView,OrderPresenter>
        implements View.OnClickListener,OrderCommitContract.CommitView{

    private RecyclerView recyclerView;
    private WrapperAdapter adapter;
    private List<OrderDataBean> dataList = new ArrayList<>();
    private OrderCommitBean commitBean;
    /**
     * Defaults to 2 in readIntent when the launching intent has no checkout_type.
     */
    private int checkoutType;
    /**
     * Kept in step with the presenter. It is pushed there in onCommitSuccess, read back in
     * onCouponsLoaded and replaced by onTotalLoaded.
     */
    private String couponCode;
    private String addressId;
    private String productId;
    /**
     * Kept as text because start() writes it as a string, e.g. number 3 becomes "3".
     */
    private String goodsNumber;
    private String promotionType;
    private String promotionId;
    private String promotionDimensionId;
    private String payId;
    /**
     * Used only by refreshTotal, not by requestCommit or submitOrder.
     */
    private String goodsId;
    /**
     * Never changed in this class; sent as-is with submitOrder.
     */
    private String flag = "0";
    private TextView sendView;
    private TextView totalView;
    private View totalLayout;
    private View bottomLayout;
    EmptyStateView stubHelper;
    private LoadingDialog loadingDialog;

    /**
     * When "skubean" is present it must be non-null. The product and promotion extras are copied
     * only if its sku bean exists, while goods_number is always written. Otherwise the caller's
     * own extras are used unchanged.
     */
    public static void start(Context context, Intent intent){
        intent.setClass(context,OrderCommitActivity.class);
        if (intent.hasExtra("skubean")){
            SkuNumberBean numberBean = intent.getParcelableExtra("skubean");
            if (numberBean.getSkuBean()!=null){
                intent.putExtra("product_id",numberBean.getSkuBean().getProduct_id());
                intent.putExtra("promotion_type",numberBean.getSkuBean().getPromotion_type());
                intent.putExtra("promotion_id",numberBean.getSkuBean().getPromotion_id());
                intent.putExtra("promotion_dimension_id",numberBean.getSkuBean().getPromotion_dimension_id());
            }
            intent.putExtra("goods_number",""+numberBean.getNumber());
        }
        context.startActivity(intent);
    }

    private void initStub(){
        ViewStub vs_stub = (ViewStub) findViewById(R.id.vs_empty);
        stubHelper = new EmptyStateView(vs_stub,this);
        EventBus.getDefault().register(this);
    }

    private void readIntent(){
        Intent intent = getIntent();
        checkoutType = intent.getIntExtra("checkout_type",2);
        couponCode = intent.getStringExtra("coupon_code");
        addressId = intent.getStringExtra("address_id");
        productId = intent.getStringExtra("product_id");
        goodsNumber = intent.getStringExtra("goods_number");
        promotionType = intent.getStringExtra("promotion_type");
        promotionId = intent.getStringExtra("promotion_id");
        promotionDimensionId = intent.getStringExtra("promotion_dimension_id");
        goodsId = intent.getStringExtra("goods_id");
    }

    private void initViews(){
        loadingDialog = new LoadingDialog(this);
        ((TextView)findViewById(R.id.tv_title)).setText("确认订单");
        findViewById(R.id.iv_back).setOnClickListener(this);
        sendView = (TextView)findViewById(R.id.tv_send);
        sendView.setOnClickListener(this);
        totalView = (TextView)findViewById(R.id.tv_total);
        totalLayout = findViewById(R.id.ll_total);
        bottomLayout = findViewById(R.id.ll_bottom);
        hideBottom();
    }

    private void initRecycler(){
        recyclerView = (RecyclerView)findViewById(R.id.recycle_view);
        BaseRecyclerAdapter<OrderDataBean> baseAdapter = new BaseRecyclerAdapter<>(this,dataList);
        baseAdapter.addItemViewDelegate(new AddressDelegate(this));
        // This delegate is given the presenter itself rather than a listener callback.
        baseAdapter.addItemViewDelegate(new PayInfoDelegate(getPresenter()));
        baseAdapter.addItemViewDelegate(new GoodsDelegate(this));
        baseAdapter.addItemViewDelegate(new PayWayDelegate(new PayWayDelegate.PayWayListener() {
            @Override
            public void onPayMentSelected(OrderPayMentBean bean) {
                payId = bean.getPay_id();
            }
        }));
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapter = new WrapperAdapter<>(baseAdapter);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends the current field values, so after an address change the new addressId is priced.
     */
    private void requestCommit(){
        getPresenter().commitOrder(checkoutType,couponCode,addressId,productId,goodsNumber,promotionType,promotionId,promotionDimensionId);
    }

    private void hideBottom(){
        totalLayout.setVisibility(View.INVISIBLE);
        sendView.setBackgroundColor(ContextCompat.getColor(this,R.color.gray1));
        sendView.setClickable(false);
        sendView.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.GONE);
    }

    private void showBottom(){
        totalLayout.setVisibility(View.VISIBLE);
        sendView.setBackgroundColor(ContextCompat.getColor(this,R.color.red1));
        sendView.setClickable(true);
        sendView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the single-product screen, only an incomplete address counts as an error; a null bean
     * or a complete address yields false. The toast shows the server tip, or the default string
     * when the tip is empty.
     */
    private boolean hasAddressError(){
        boolean has = false;
        if (commitBean != null) {
            OrderAddressBean addressBean = commitBean.getAddress_info();
            if (addressBean != null && !"1".equals(addressBean.getRes_complete())) {
                if (TextUtils.isEmpty(addressBean.getComplete_tips())) {
                    ToastUtils.showToast(context.getString(R.string.order_address_tip));
                } else {
                    ToastUtils.showToast(addressBean.getComplete_tips());
                }
                has = true;
            }
        }
        return has;
    }

    @Override
    public void onError(int code, String message) {
        hideBottom();
        stubHelper.updateListStateWithMessage(1,dataList,recyclerView,code,message);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        initStub();
        initRecycler();
        readIntent();
        getPresenter().registerPayReceiver();
        requestCommit();
    }

    @Override
    public void onCouponsLoaded(CouponsBean bean, boolean hasCoupons) {
        couponCode = getPresenter().getCouponCode();
        getPresenter().refreshTotal(checkoutType,couponCode,bean,addressId,productId,goodsNumber,promotionType,promotionId,promotionDimensionId,goodsId);
    }

    @Override
    public void onCommitSuccess(OrderCommitBean bean, List<OrderDataBean> list) {
        dataList.clear();
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
        commitBean = bean;
        List<OrderPayMentBean> paymentBeen = commitBean.getPayment_list();
        if (ListUtils.isNotEmpty(paymentBeen)){
            payId = paymentBeen.get(0).getPay_id();
        }
        OrderAddressBean addressBean = commitBean.getAddress_info();
        if (addressBean != null){
            addressId = addressBean.getAddress_id();
        }
        if (commitBean.getTotal()!=null){
            totalView.setText(""+commitBean.getTotal().getWait_pay_money());
            // The server's coupon code is stored here and also given to the presenter, which
            // onCouponsLoaded reads from later.
            couponCode = commitBean.getTotal().getCoupon_code();
            getPresenter().setCouponCode(couponCode);
        }
        // Any invalid goods keep send disabled and the total hidden.
        if (ListUtils.isNotEmpty(commitBean.getInvalid_goods_list())){
            hideBottom();
        }else{
            showBottom();
        }
    }

    @Override
    public void onTotalLoaded(OrderToalBean orderToalBean) {
        getPresenter().refreshTotalItems(dataList,orderToalBean,adapter);
        couponCode = orderToalBean.getCoupon_code();
        totalView.setText(""+orderToalBean.getWait_pay_money());
    }

    @Override
    public void showLoading(boolean show) {
        super.showLoading(show);
        if (show) {
            LoadingDialog.showDialog(loadingDialog);
        }else{
            LoadingDialog.dismissDialog(loadingDialog);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity_commit;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        LoadingDialog.dismissDialog(loadingDialog);
    }

    @Override
    public void showCoupons() {
        getPresenter().showCouponPopup(recyclerView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 23 and an address_id extra are handled; the order is then
        // repriced with the new address.
        if (resultCode == RESULT_OK && requestCode == 23&&data!=null&&data.hasExtra("address_id")) {
            addressId = data.getStringExtra("address_id");
            requestCommit();
        }
    }

    /**
     * Any OrderEventPoster posted on EventBus closes this screen on the main thread.
     */
    public void onEventMainThread(OrderEventPoster event){
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_empty_reload:
                requestCommit();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                if (!hasAddressError()){
                    getPresenter().submitOrder(checkoutType,couponCode,addressId,productId,goodsNumber,promotionType,promotionId,promotionDimensionId,flag,payId);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy() to pair with registerPayReceiver and register in
        // initData and initStub.
        getPresenter().unregisterPayReceiver(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
