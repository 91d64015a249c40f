/*
 * Shows the payment result for an order. It asks the presenter for the result text by order
 * number, and when PayConfig.payStatus is 1 it calls setDistributionUser(1) on the session and
 * posts UserEvent. onSuccessLoaded keeps the result object so the detail button can open its order
 * link in a web screen launched for a result. The back button, the home button and a return from
 * that web screen all close the other activities down to MainActivity through ActivityStack. Back
 * and home first post a MainEventBean with TAB_INDEX.
 */
package cn.albevex.socialec.module.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseMvpActivity;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.module.main.activity.MainActivity;
import cn.albevex.socialec.module.main.even.MainEventBean;
import cn.albevex.socialec.module.order.bean.OrderSuccessBean;
import cn.albevex.socialec.module.order.c.OrderSuccessContract;
import cn.albevex.socialec.module.order.presenter.OrderSuccessPresenter;
import cn.albevex.socialec.pay.PayConfig;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.user.event.UserEvent;
import cn.albevex.socialec.util.ActivityStack;
import cn.albevex.socialec.view.LoadingDialog;
import cn.albevex.socialec.web.MMWebActivity;

import de.greenrobot.event.EventBus;

/**
 * 支付结果
 */

@CreatePresenter(presenter = OrderSuccessPresenter.class)
public class OrderSuccessActivity extends BaseMvpActivity<OrderSuccessContract.SuccessView, OrderSuccessPresenter> implements View.OnClickListener, OrderSuccessContract.SuccessView {

    private String orderSn;
    private LoadingDialog loadingView;
    private TextView indexText, detailText, contentText;
    /**
     * Null until onSuccessLoaded runs, so the detail button does nothing before then.
     */
    private OrderSuccessBean orderBean;

    /**
     * OrderResultReceiver calls this on a successful payment, passing PayConfig.orderSn.
     */
    public static void start(Context context, String orderSn) {
        Intent intent = new Intent(context, OrderSuccessActivity.class);
        intent.putExtra("order_sn", orderSn);
        // the payment result receiver may hand in a context that is not an activity
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void readIntent() {
        orderSn = getIntent().getStringExtra("order_sn");
    }

    private void initViews() {
        loadingView = new LoadingDialog(this);
        TextView titleText = (TextView) findViewById(R.id.tv_title);

        titleText.setVisibility(View.GONE);

        indexText = (TextView) findViewById(R.id.tv_index);
        detailText = (TextView) findViewById(R.id.tv_detail);
        contentText = (TextView) findViewById(R.id.tv_content);
        indexText.setOnClickListener(this);
        detailText.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void initData() {
        getPresenter().loadOrderSuccess(orderSn);
        // payStatus is a shared static in PayConfig that the receiver resets to 0 on failure. Only
        // a value of 1 updates the session and posts UserEvent.
        if (PayConfig.payStatus == 1) {
            UserSession.getInstance(this).setDistributionUser(1);
            UserEvent.post();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views are bound before readIntent, but the order number is needed only by initData,
        // which runs last.
        initViews();
        readIntent();
        initData();
    }

    @Override
    public void onSuccessLoaded(OrderSuccessBean orderBean) {
        this.orderBean = orderBean;
        // Only the notice text is shown; the bean is kept for its order link.
        contentText.setText(orderBean.getNotice_text());
    }

    @Override
    public void showLoading(boolean loading) {
        super.showLoading(loading);
        if (loading) {
            LoadingDialog.showDialog(loadingView);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity_success;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        LoadingDialog.dismissDialog(loadingView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 返回首页
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code and result, so returning from the order web screen closes the
        // other activities down to MainActivity.
        ActivityStack.finishOthers(MainActivity.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back posts only the TAB_INDEX event before closing down to MainActivity.
                EventBus.getDefault().post(new MainEventBean(MainEventBean.TAB_INDEX));
                ActivityStack.finishOthers(MainActivity.class);
                break;
            case R.id.tv_index:
                EventBus.getDefault().post(new MainEventBean(MainEventBean.TAB_INDEX));
                // The home button also posts UPDATE_CART_NUM, which back does not.
                EventBus.getDefault().post(new MainEventBean(MainEventBean.UPDATE_CART_NUM));
                ActivityStack.finishOthers(MainActivity.class);
                break;
            case R.id.tv_detail:
                if (orderBean != null) {
                    // Request code 23 routes the return to onActivityResult, which does not check
                    // the code.
                    MMWebActivity.launchForResult(this, "", orderBean.getOrder_link(),23);
                }
                break;
        }
    }
}
