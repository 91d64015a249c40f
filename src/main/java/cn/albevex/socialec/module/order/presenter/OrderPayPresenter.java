/*
 * Drives the payment screen for an existing order, identified by its order number. loadPayInfo
 * fetches the payment details, buildPayItems turns them into typed rows, and both go to the view.
 * createPayOrder updates the payment method chosen for the order and hands the result to
 * PayDispatcher. Payment results arrive through the receiver that registerPayReceiver stores,
 * which releaseReceiver unregisters, and both requests are bound to the activity lifecycle.
 */
package cn.albevex.socialec.module.order.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.order.bean.OrderDataBean;
import cn.albevex.socialec.module.order.bean.OrderGoodsBean;
import cn.albevex.socialec.module.order.bean.OrderPayBean;
import cn.albevex.socialec.module.order.bean.OrderSubmitBean;
import cn.albevex.socialec.module.order.c.OrderPayContract;
import cn.albevex.socialec.module.order.api2.OrderApi;
import cn.albevex.socialec.module.order.receiver.OrderResultReceiver;
import cn.albevex.socialec.pay.PayConfig;
import cn.albevex.socialec.pay.PayDispatcher;
import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import network.response.BaseResponse;

public class OrderPayPresenter
    extends BasePresenter<OrderPayContract.PayView>
    implements MvpContract.Presenter<OrderPayContract.PayView> {

    private final OrderApi repository = new OrderApi();
    /**
     * Null until registerPayReceiver runs; releaseReceiver relies on that.
     */
    private OrderResultReceiver receiver;

    public void releaseReceiver(Context context) {
        // Does nothing without a registered receiver or a context.
        if (receiver != null && context != null) {
            context.unregisterReceiver(receiver);
        }
    }

    public void loadPayInfo(String orderSn) {
        // Loading is shown first; a response with null data reaches the view only through the
        // observer's own handling.
        view.showLoading(true);
        repository
            .requestPay(orderSn)
            .compose(getActivityLifecycle().bindToLifecycle())
            .subscribe(new ResponseObserver<BaseResponse<OrderPayBean>>(view) {

                @Override
                public void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(BaseResponse<OrderPayBean> result) {
                    if (result != null && result.data != null) {
                        OrderPayBean payBean = result.data;
                        List<OrderDataBean> items = buildPayItems(payBean);
                        view.onPayLoaded(payBean, items);
                    }
                }
            });
    }

    /**
     * Rows follow a fixed order: address (type 4), goods (type 1), total (type 2), then payment
     * (type 3), and absent sections are skipped.
     */
    private List<OrderDataBean> buildPayItems(OrderPayBean payBean) {
        List<OrderDataBean> list = new ArrayList<>();
        if (payBean.getAddress_info() != null) {
            OrderDataBean addressItem = new OrderDataBean();
            addressItem.setType(4);
            addressItem.setData(payBean.getAddress_info());
            list.add(addressItem);
        }

        if (ListUtils.isNotEmpty(payBean.getGoods_list())) {
            List<OrderGoodsBean> goodsList = payBean.getGoods_list();
            if (goodsList.size() == 1) {
                OrderGoodsBean goodsBean = goodsList.get(0);
                // The order number is copied onto each goods bean so every goods row carries it
                // without needing the parent bean.
                goodsBean.setOrder_sn(payBean.getOrder_sn());
                OrderDataBean item = new OrderDataBean();
                item.setType(1);
                item.setPosition(3); // 一个商品
                item.setData(goodsBean);
                list.add(item);
            } else {
                for (int i = 0; i < goodsList.size(); i++) {
                    OrderDataBean item = new OrderDataBean();
                    item.setType(1);
                    if (i == 0) {
                        item.setPosition(1); // 组合开头位置
                    }
                    else if (i == goodsList.size() - 1) {
                        item.setPosition(2); // 组合结尾位置
                    }
                    OrderGoodsBean goods = goodsList.get(i);
                    goods.setOrder_sn(payBean.getOrder_sn());
                    item.setData(goods);
                    list.add(item);
                }
            }
        }

        // The total row appears only when the response has a total.
        if (payBean.getTotal() != null) {
            OrderDataBean totalItem = new OrderDataBean();
            totalItem.setType(2);
            totalItem.setData(payBean.getTotal());
            list.add(totalItem);
        }

        // The payment row is added whenever goods exist, even if the payment list itself is null.
        if (ListUtils.isNotEmpty(payBean.getGoods_list())) {
            OrderDataBean paymentItem = new OrderDataBean();
            paymentItem.setType(3);
            paymentItem.setData(payBean.getPayment_list());
            list.add(paymentItem);
        }

        return list;
    }

    public void createPayOrder(String orderSn, String paymentId) {
        view.showLoading(true);
        repository
            .updatePayment(orderSn, paymentId)
            .compose(getActivityLifecycle().bindToLifecycle())
            .subscribe(new ResponseObserver<BaseResponse<OrderSubmitBean>>(view) {
                @Override
                public void onSuccess(BaseResponse<OrderSubmitBean> result) {
                    // The payment call starts only with a non-null result; the presenter's context
                    // must be an Activity for the cast.
                    if (result != null && result.data != null) {
                        OrderSubmitBean submitBean = result.data;
                        new PayDispatcher((Activity)context).pay(submitBean);
                    }
                }
            });
    }

    public void registerPayReceiver() {
        // Each call replaces the stored receiver. Results for both payment actions are accepted
        // only from senders holding PayConfig.RESULT_PERMISSION.
        receiver = new OrderResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.albevex.socialec.wxpay");
        intentFilter.addAction("cn.albevex.socialec.alipay");
        context.registerReceiver(receiver, intentFilter, PayConfig.RESULT_PERMISSION, null);
    }

}
