/*
 * Confirms and submits a single-product order through OrderConfirmPresenter. The address, product
 * and goods ids come from the launching intent and are sent to loadOrderConfirm. The rows that
 * come back are shown through delegates for address, goods, payment way and service agreement.
 * onMmcLoaded keeps the payment id, address id and invite code, reveals the bottom bar and may
 * raise the unpaid-order dialog. Tapping send checks the address and the agreement before
 * submitOrder. An OrderEventPoster event closes the screen, and the EventBus registration and pay
 * receiver made in initData are released in onDestroy.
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
import cn.albevex.socialec.module.order.adapter.AddressDelegate;
import cn.albevex.socialec.module.order.adapter.GoodsDelegate;
import cn.albevex.socialec.module.order.adapter.PayWayDelegate;
import cn.albevex.socialec.module.order.adapter.ServiceDelegate;
import cn.albevex.socialec.module.order.bean.OrderAddressBean;
import cn.albevex.socialec.module.order.bean.OrderDataBean;
import cn.albevex.socialec.module.order.bean.OrderMmcBean;
import cn.albevex.socialec.module.order.bean.OrderPayMentBean;
import cn.albevex.socialec.module.order.bean.OrderServiceBean;
import cn.albevex.socialec.module.order.c.OrderMmcContract;
import cn.albevex.socialec.module.order.d.OrderEventPoster;
import cn.albevex.socialec.module.order.presenter.OrderConfirmPresenter;
import cn.albevex.socialec.util.EmptyStateView;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.view.LoadingDialog;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

@CreatePresenter(value = OrderConfirmPresenter.class)
public class OrderBuyMmcActivity extends BaseMvpActivity<OrderMmcContract.MmcView,OrderConfirmPresenter>
        implements View.OnClickListener,OrderMmcContract.MmcView{

    private RecyclerView recyclerView;
    private WrapperAdapter adapter;
    /**
     * Backing list shared with the adapter. It is changed in place and the adapter is notified, so
     * the reference must not be reassigned.
     */
    private List<OrderDataBean> dataList = new ArrayList<>();
    /**
     * Starts from the intent, then is replaced by the server's address id in onMmcLoaded and by
     * the picker result in onActivityResult.
     */
    private String addressId;
    private String productId;
    /**
     * Defaults to the first payment option in onMmcLoaded; a pick in PayWayDelegate overrides it.
     */
    private String payId;
    private String goodsId;
    private String inviteCode;
    private TextView sendView;
    private TextView totalView;
    private View totalLayout;
    private View bottomLayout;
    EmptyStateView stubHelper;
    private OrderMmcBean mmcBean;
    private LoadingDialog loadingDialog;
    /**
     * Starts checked; ServiceDelegate updates it, and hasInputError blocks submission while it is
     * false.
     */
    private boolean agreed = true;
    /**
     * Last value from onStatusChanged, passed as the final submitOrder argument.
     */
    private int checkedPosition = 0;

    /**
     * The caller's intent must carry the extras that initIntent reads; its target class is
     * overwritten with this activity.
     */
    public static void start(Context context, Intent intent){
        intent.setClass(context, OrderBuyMmcActivity.class);
        context.startActivity(intent);
    }

    private void initStub(){
        ViewStub vs_stub = (ViewStub) findViewById(R.id.vs_empty);
        stubHelper = new EmptyStateView(vs_stub,this);
        // Registered here and unregistered in onDestroy, so initStub must run before the screen
        // can receive OrderEventPoster.
        EventBus.getDefault().register(this);
    }

    private void initIntent(){
        Intent intent = getIntent();
        addressId = intent.getStringExtra("address_id");
        productId = intent.getStringExtra("product_id");
        goodsId = intent.getStringExtra("goods_id");
    }

    private void loadData(){
        getPresenter().loadOrderConfirm(addressId,productId,goodsId);
    }

    private void initViews(){
        loadingDialog = new LoadingDialog(this);
        ((TextView)findViewById(R.id.tv_title)).setText("开通店主");
        sendView = (TextView)findViewById(R.id.tv_send);

        sendView.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        totalView = (TextView)findViewById(R.id.tv_total);
        totalLayout = findViewById(R.id.ll_total);
        bottomLayout = findViewById(R.id.ll_bottom);
        hideBottom();
    }

    private void initRecycler(){
        recyclerView = (RecyclerView)findViewById(R.id.recycle_view);
        BaseRecyclerAdapter<OrderDataBean> baseAdapter = new BaseRecyclerAdapter<>(this,dataList);
        baseAdapter.addItemViewDelegate(new AddressDelegate(this));
        baseAdapter.addItemViewDelegate(new GoodsDelegate(this));
        baseAdapter.addItemViewDelegate(new PayWayDelegate(new PayWayDelegate.PayWayListener() {
            @Override
            public void onPayMentSelected(OrderPayMentBean orderPayMentBean) {
                payId = orderPayMentBean.getPay_id();
            }
        }));
        baseAdapter.addItemViewDelegate(new ServiceDelegate(this, new ServiceDelegate.ServiceCheckListener() {
            @Override
            public void onCheckChanged(boolean b) {
                agreed = b;
            }
        }));
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapter = new WrapperAdapter<>(baseAdapter);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Treats only the exact string "1" as an open unpaid order; null or any other value means
     * none. When true, the presenter shows its confirm dialog.
     */
    private boolean hasUnpaidOrder(){
        boolean has = false;
        if (mmcBean != null && "1".equals(mmcBean.getHas_not_pay_order())) {
            getPresenter().showConfirmDialog(mmcBean);
            has = true;
        }
        return has;
    }

    /**
     * has starts true so the early return reports an error. Example: res_complete "0" gives a
     * toast (the server tip, or the default string when the tip is empty) and true. With a
     * complete address or a null bean, only the agreement decides the result.
     */
    private boolean hasInputError(){
        boolean has = true;
        if (mmcBean != null) {
            OrderAddressBean addressBean = mmcBean.getAddress_info();
            if (addressBean != null && !"1".equals(addressBean.getRes_complete())) {
                if (TextUtils.isEmpty(addressBean.getComplete_tips())) {
                    ToastUtils.showToast(context.getString(R.string.order_address_tip));
                } else {
                    ToastUtils.showToast(addressBean.getComplete_tips());
                }
                return has;
            }
        }
        if (!agreed){
            ToastUtils.showToast("请勾选《示例优选店主营销服务协议》");
        }else{
            has = false;
        }
        return has;
    }

    /**
     * Grays out and disables send until data arrives or after an error, so nothing is submitted
     * without loaded order data.
     */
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

    @Override
    public void onError(int code, String message) {
        hideBottom();
        // Hides the bottom bar and lets EmptyStateView show the error state over the current rows.
        stubHelper.updateListStateWithMessage(1,dataList,recyclerView,code,message);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initIntent();
        initViews();
        initStub();
        initRecycler();
        getPresenter().registerPayReceiver();
        loadData();
    }

    @Override
    public void onMmcLoaded(OrderMmcBean bean, List<OrderDataBean> list) {
        mmcBean = bean;
        List<OrderPayMentBean> paymentBeen = mmcBean.getPayment_list();
        if (ListUtils.isNotEmpty(paymentBeen)){
            payId = paymentBeen.get(0).getPay_id();
        }
        OrderAddressBean addressBean = mmcBean.getAddress_info();
        if (addressBean != null){
            addressId = addressBean.getAddress_id();
        }
        OrderServiceBean serviceBean = mmcBean.getService_info();
        if (serviceBean != null){
            inviteCode = serviceBean.getInvite_code();
        }
        if (ListUtils.isNotEmpty(list)){
            dataList.clear();
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
        }
        if (mmcBean.getTotal()!=null){
            // The string concatenation turns the amount into text whatever its type; a null total
            // leaves the old text.
            totalView.setText(""+mmcBean.getTotal().getWait_pay_money());
        }
        showBottom();
        // The boolean result is ignored here; only the dialog it may open matters.
        hasUnpaidOrder();
    }

    @Override
    public void showLoading(boolean show) {
        super.showLoading(show);
        if (show) {
            LoadingDialog.showDialog(loadingDialog);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity_buymmc;
    }

    @Override
    public void onStatusChanged(int status) {
        checkedPosition = status;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        LoadingDialog.dismissDialog(loadingDialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 23 and an address_id extra are handled; the order is then
        // reloaded with the new address.
        if (resultCode == RESULT_OK && requestCode == 23&&data!=null&&data.hasExtra("address_id")) {
            addressId = data.getStringExtra("address_id");
            loadData();
        }
    }

    /**
     * greenrobot EventBus calls onEventMainThread on the main thread for any posted
     * OrderEventPoster, which closes this screen.
     */
    public void onEventMainThread(OrderEventPoster event){
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Retries the load after an error shown by the empty-state view.
            case R.id.tv_empty_reload:
                loadData();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                if (!hasInputError()){
                    getPresenter().submitOrder(addressId,productId,goodsId,"0",payId,inviteCode,checkedPosition);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Receiver and EventBus are released before super.onDestroy() so no callback reaches a
        // destroyed activity.
        getPresenter().releaseReceiver(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
