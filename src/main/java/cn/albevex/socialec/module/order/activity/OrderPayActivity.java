/*
 * Shows an order's payment screen: it reads the order number from the launching intent, registers
 * the presenter's payment receiver, builds the views and the list, then asks the presenter for the
 * payment info. When the presenter calls onPayLoaded, the rows shared with the list adapter are
 * refilled, the total and a default payment id are set, the pay views are shown, and a countdown
 * runs from the server end time minus the server's current time. When that countdown ends, or the
 * time is already negative, the pay button is greyed and made unclickable. The pay button sends
 * the order number and the chosen payment id to the presenter. onError swaps the content for an
 * empty state whose reload button loads the data again.
 */
package cn.albevex.socialec.module.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseMvpActivity;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.module.goodsdetails.utils.CountdownUtils;
import cn.albevex.socialec.module.order.adapter.GoodsDelegate;
import cn.albevex.socialec.module.order.adapter.PayDetailDelegate;
import cn.albevex.socialec.module.order.adapter.PayWayDelegate;
import cn.albevex.socialec.module.order.bean.OrderDataBean;
import cn.albevex.socialec.module.order.bean.OrderPayBean;
import cn.albevex.socialec.module.order.bean.OrderPayMentBean;
import cn.albevex.socialec.module.order.c.OrderPayContract;
import cn.albevex.socialec.module.order.presenter.OrderPayPresenter;
import cn.albevex.socialec.util.EmptyStateView;
import util.ListUtils;
import cn.albevex.socialec.view.LoadingDialog;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单支付
 */

@CreatePresenter(presenter = OrderPayPresenter.class)
public class OrderPayActivity extends BaseMvpActivity<OrderPayContract.PayView, OrderPayPresenter> implements View.OnClickListener, OrderPayContract.PayView {

    /**
     * Order number from the order_sn extra; it is used to load the pay info, to reload, and to
     * create the pay order.
     */
    private String orderSn;
    /**
     * Payment id sent with the pay request. onPayLoaded sets it to the first payment, and it is
     * replaced whenever PayWayDelegate reports a selection. It stays null if neither happens.
     */
    private String payId;
    private RecyclerView recyclerView;
    private WrapperAdapter adapter;
    /**
     * This same list instance is handed to BaseRecyclerAdapter, so it is changed in place and
     * never reassigned.
     */
    private List<OrderDataBean> orderList = new ArrayList<>();
    private LoadingDialog loadingView;
    private TextView totalText, sendButton;
    private View totalLayout, topLayout, bottomLayout;
    private CountDownTimer countDownTimer;
    EmptyStateView emptyController;
    /**
     * Guards onTick: it is true while a timer is live and set to false in onDestroy, so a late
     * tick does not write to the time view.
     */
    private boolean counting = false;
    private TextView timeText;
    private StringBuffer timeBuffer = null;

    /**
     * endTime is a count of seconds. For example, an end time of 1000 and a server now of 940 give
     * 60, so the timer runs for 60000 ms. A negative value hides the pay views at once, including
     * the top layout; zero or more starts a timer.
     */
    private void startCountDown(long endTime) {
        if (endTime < 0) {
            disablePay(true);
        } else {
            // Cancels any previous timer so that a reload does not leave two timers writing to the
            // same view.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            counting = true;
            countDownTimer = new CountDownTimer(endTime * 1000, 1) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, rounded down, so 59999 ms gives 59.
                    long seconds = millisUntilFinished / 1000;
                    if (counting) {
                        if (millisUntilFinished == 0) {
                            timeBuffer = new StringBuffer();
                            timeBuffer.append("00").append(":").append("00").append(":").append("00");
                            timeText.setText(timeBuffer.toString());
                            disablePay(false);
                            cancel();
                        } else {
                            // The helper's three parts are joined with colons. A result of any
                            // other length leaves the previous text in place.
                            String[] timestrs = CountdownUtils.splitHoursMinutesSeconds(seconds);
                            if (timestrs.length == 3) {
                                timeBuffer = new StringBuffer();
                                timeBuffer.append(timestrs[0]).append(":").append(timestrs[1]).append(":").append(timestrs[2]);
                                timeText.setText(timeBuffer.toString());
                            }
                        }

                    }
                }

                @Override
                public void onFinish() {
                    // Greys the button but keeps the top layout visible, unlike the negative-time
                    // case.
                    disablePay(false);
                }
            }.start();
        }
    }

    /**
     * OrderResultReceiver calls this after a failed payment to reopen this screen for
     * PayConfig.orderSn. The order number travels in the order_sn extra that readIntent reads.
     */
    public static void start2(Context mContext, String orderSn) {
        Intent intent = new Intent(mContext, OrderPayActivity.class);
        intent.putExtra("order_sn", orderSn);
        // the payment result receiver may hand in a context that is not an activity
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * noPay true also hides the top layout; false is used when a running countdown ends. Only
     * showPayViews makes these views visible again.
     */
    private void disablePay(boolean noPay) {
        totalLayout.setVisibility(View.INVISIBLE);
        sendButton.setBackgroundColor(ContextCompat.getColor(this, R.color.gray1));
        sendButton.setClickable(false);
        if (noPay) {
            topLayout.setVisibility(View.INVISIBLE);
        }

    }


    private void readIntent() {
        orderSn = getIntent().getStringExtra("order_sn");
        // Registered here, before any view exists, and released in onDestroy.
        getPresenter().registerPayReceiver();
    }

    private void initEmptyView() {
        ViewStub viewStub = (ViewStub) findViewById(R.id.vs_empty);
        emptyController = new EmptyStateView(viewStub, OrderPayActivity.this);
    }

    private void initViews() {
        loadingView = new LoadingDialog(this);
        ((TextView) findViewById(R.id.tv_title)).setText("订单支付");
        findViewById(R.id.iv_back).setOnClickListener(this);
        sendButton = (TextView) findViewById(R.id.tv_send);
        sendButton.setOnClickListener(this);
        totalText = (TextView) findViewById(R.id.tv_total);
        timeText = (TextView) findViewById(R.id.tv_time);
        totalLayout = findViewById(R.id.ll_total);
        topLayout = findViewById(R.id.ll_top);
        bottomLayout = findViewById(R.id.ll_bottom);
        // Stays hidden until showPayViews runs after the data arrives.
        bottomLayout.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        BaseRecyclerAdapter<OrderDataBean> baseAdapter = new BaseRecyclerAdapter<>(this, orderList);
        baseAdapter.addItemViewDelegate(new GoodsDelegate(OrderPayActivity.this));
        baseAdapter.addItemViewDelegate(new PayDetailDelegate(OrderPayActivity.this));
        // Keeps payId in step with the user's choice in the payment row.
        baseAdapter.addItemViewDelegate(new PayWayDelegate(new PayWayDelegate.PayWayListener() {
            @Override
            public void onPayMentSelected(OrderPayMentBean paymentBean) {
                payId = paymentBean.getPay_id();
            }
        }));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // List changes are announced through this wrapper, which onPayLoaded notifies after
        // refilling orderList.
        adapter = new WrapperAdapter(baseAdapter);
        recyclerView.setAdapter(adapter);
    }

    private void loadOrderData() {
        getPresenter().loadPayInfo(orderSn);
    }

    private void showPayViews() {
        totalLayout.setVisibility(View.VISIBLE);
        sendButton.setBackgroundColor(ContextCompat.getColor(this, R.color.red1));
        sendButton.setClickable(true);
        sendButton.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(int code, String errorMessage) {
        // Hides every pay view, then hands the shared orderList and the error code and message to
        // the empty state view.
        topLayout.setVisibility(View.INVISIBLE);
        totalLayout.setVisibility(View.INVISIBLE);
        sendButton.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        emptyController.updateListStateWithMessage(1, orderList, recyclerView,code, errorMessage);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        readIntent();
        initViews();
        initRecyclerView();
        initEmptyView();
        loadOrderData();
    }

    @Override
    public void onPayLoaded(OrderPayBean payBean, List<OrderDataBean> orderList) {
        // An empty or missing list leaves the rows already shown.
        if (ListUtils.isNotEmpty(orderList)) {
            this.orderList.clear();
            this.orderList.addAll(orderList);
            adapter.notifyDataSetChanged();
        }
        // Without a total object, the previous total text stays.
        if (payBean.getTotal() != null) {
            totalText.setText(payBean.getTotal().getWait_pay_money() + "");//合计
        }
        List<OrderPayMentBean> payMentList = payBean.getPayment_list();
        if (ListUtils.isNotEmpty(payMentList)) {
            payId = payMentList.get(0).getPay_id();
        }
        showPayViews();
        // Long.parseLong throws NumberFormatException if either value is null or not a whole
        // number. The difference is taken as seconds by startCountDown.
        startCountDown(Long.parseLong(payBean.getEnd_time()) - Long.parseLong(payBean.getNow()));
    }

    @Override
    public void showLoading(boolean loading) {
        super.showLoading(loading);
        // Only shows the dialog; hiding goes through hideLoading.
        if (loading) {
            LoadingDialog.showDialog(loadingView);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity_pay;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        LoadingDialog.dismissDialog(loadingView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Reload button of the empty state; it asks the presenter again with the same order
            // number.
            case R.id.tv_empty_reload:
                loadOrderData();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                // Sends payId as last set, which is null if no payment list arrived and nothing
                // was selected.
                getPresenter().createPayOrder(orderSn, payId);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver registered in readIntent before the base teardown runs.
        getPresenter().releaseReceiver(this);
        super.onDestroy();
        if (countDownTimer != null) {
            // Cleared before cancel so that any tick already queued skips its view updates.
            counting = false;
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
