/*
 * Drives the order-confirmation screen through the view it holds. loadOrderConfirm fetches the
 * confirmation data, flattens it through buildDataList into typed rows, and passes both to the
 * view. submitOrder posts the order and hands a successful result to PayDispatcher; on a business
 * error it opens the returned jump URL instead. showConfirmDialog shows a dialog that can only be
 * closed by its buttons: one opens the payment screen for an unpaid order, the other reports
 * status 1 to the view. registerPayReceiver stores a receiver in a field that releaseReceiver
 * later unregisters, and both requests are bound to the activity lifecycle.
 */
package cn.albevex.socialec.module.order.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.order.activity.OrderPayActivity;
import cn.albevex.socialec.module.order.bean.OrderDataBean;
import cn.albevex.socialec.module.order.bean.OrderGoodsBean;
import cn.albevex.socialec.module.order.bean.OrderMmcBean;
import cn.albevex.socialec.module.order.bean.OrderSubmitBean;
import cn.albevex.socialec.module.order.c.OrderMmcContract;
import cn.albevex.socialec.module.order.api2.OrderApi;
import cn.albevex.socialec.module.order.receiver.OrderResultReceiver;
import cn.albevex.socialec.pay.PayConfig;
import cn.albevex.socialec.pay.PayDispatcher;
import cn.albevex.socialec.util.DialogSystemUtils;
import cn.albevex.socialec.util.SchemeRouter;
import cn.albevex.socialec.web.MMWebActivity;
import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import network.response.BaseResponse;

public class OrderConfirmPresenter extends BasePresenter<OrderMmcContract.MmcView> implements MvpContract.Presenter<OrderMmcContract.MmcView> {

    /**
     * One API instance serves both the confirmation request and the order submission.
     */
    private final OrderApi repository = new OrderApi();
    /**
     * Stays null until registerPayReceiver runs, which lets releaseReceiver tell whether there is
     * anything to unregister.
     */
    private OrderResultReceiver receiver;

    public void releaseReceiver(Context context) {
        // Calling this before registerPayReceiver, or with a null context, does nothing.
        if (receiver != null && context != null) {
            context.unregisterReceiver(receiver);
        }
    }

    public void showConfirmDialog(final OrderMmcBean bean) {
        // These flags are set on the shared dialog helper before showDialog, so outside touches
        // and the back key cannot close the dialog. Because auto-dismiss is off, every button
        // handler below calls dismissDialog itself.
        DialogSystemUtils.INSTANCE.setCanceledOnTouchOutside(false);
        DialogSystemUtils.INSTANCE.setAutoDismiss(false);
        DialogSystemUtils.INSTANCE.setIsFloat(false);
        DialogSystemUtils.INSTANCE.setCanceledOnTouchBackKey(false);
        DialogSystemUtils.INSTANCE.showDialog(context, createDialogView(context, bean), null, true);
    }

    private View createDialogView(Context context, final OrderMmcBean bean) {
        View view = View.inflate(context, R.layout.order_dialog, null);
        TextView cancelText = (TextView) view.findViewById(R.id.tv_cancel);
        TextView okText = (TextView) view.findViewById(R.id.tv_ok);
        TextView contentText = (TextView) view.findViewById(R.id.mContent);
        ImageView closeIcon = (ImageView) view.findViewById(R.id.iv_close);

        contentText.setText(bean.getConfirm_tips());
        // The close icon is hidden, so its listener cannot fire while the icon stays GONE.
        closeIcon.setVisibility(View.GONE);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSystemUtils.INSTANCE.dismissDialog();
            }
        });

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the payment screen for the bean's unpaid order number, then closes the
                // dialog.
                OrderPayActivity.start2(OrderConfirmPresenter.this.context, bean.getNot_pay_order_sn());
                DialogSystemUtils.INSTANCE.dismissDialog();
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports status 1 to the view before the dialog closes.
                OrderConfirmPresenter.this.view.onStatusChanged(1);
                DialogSystemUtils.INSTANCE.dismissDialog();
            }
        });
        return view;
    }

    /**
     * 组装数据
     */
    private List<OrderDataBean> buildDataList(OrderMmcBean bean) {
        // Rows are added in a fixed order: address (type 4), one goods row each (type 1), service
        // (type 5), then payment (type 3). A missing section is skipped, not left as an empty row.
        List<OrderDataBean> list = new ArrayList<>();
        if (bean.getAddress_info() != null) {
            OrderDataBean addressItem = new OrderDataBean();
            addressItem.setType(4);
            addressItem.setData(bean.getAddress_info());
            list.add(addressItem);
        }

        if (ListUtils.isNotEmpty(bean.getGoods_list())) {
            List<OrderGoodsBean> goodsList = bean.getGoods_list();
            // A single item gets position 3. In a longer list the first item gets 1, the last gets
            // 2, and middle items keep the default. For example, three goods get 1, default, 2,
            // and two goods get 1, 2.
            if (goodsList.size() == 1) {
                OrderGoodsBean goodsBean = goodsList.get(0);
                // This changes the goods beans inside the response itself, so the flag also
                // applies to the bean later passed to the view.
                goodsBean.setShowGoodsId(false);
                OrderDataBean item = new OrderDataBean();
                item.setType(1);
                item.setPosition(3);
                item.setData(goodsBean);
                list.add(item);
            } else {
                for (int i = 0; i < goodsList.size(); i++) {
                    OrderDataBean item = new OrderDataBean();
                    item.setType(1);
                    if (i == 0) {
                        item.setPosition(1);
                    } else if (i == goodsList.size() - 1) {
                        item.setPosition(2);
                    }
                    OrderGoodsBean goods = goodsList.get(i);
                    goods.setShowGoodsId(false);
                    item.setData(goods);
                    list.add(item);
                }
            }
        }

        if (bean.getService_info() != null) {
            OrderDataBean service = new OrderDataBean();
            service.setType(5);
            service.setData(bean.getService_info());
            list.add(service);
        }

        // The payment row depends on the goods list, not on the payment list, so it is added with
        // a null payment list whenever there are goods.
        if (ListUtils.isNotEmpty(bean.getGoods_list())) {
            OrderDataBean paymentItem = new OrderDataBean();
            paymentItem.setType(3);
            paymentItem.setData(bean.getPayment_list());
            list.add(paymentItem);
        }

        return list;
    }

    /**
     * 加载支付确认页信息
     */
    public void loadOrderConfirm(String goodsId,
                                 String goodsNumber,
                                 String agentId) {
        // Loading is shown before the request; the observer is built with the view so it can
        // handle the response state.
        view.showLoading(true);
        repository
                .requestMmc(goodsId, goodsNumber, agentId)
                .compose(getActivityLifecycle().bindToLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<OrderMmcBean>>(view) {
                    @Override
                    public void onFailure(int code, String msg) {
                        // The base failure handling runs first, then the view gets the code and
                        // message for its own error display.
                        super.onFailure(code, msg);
                        view.onError(code, msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<OrderMmcBean> result) {
                        // A response with no data produces no callback to the view.
                        if (result != null && result.data != null) {
                            OrderMmcBean bean = result.data;
                            List<OrderDataBean> items = buildDataList(bean);
                            view.onMmcLoaded(bean, items);
                        }
                    }
                });
    }

    /**
     * 提交支付订单
     */
    public void submitOrder(String goodsId,
                            String goodsNumber,
                            String agentId,
                            String addId,
                            String coupons_id,
                            String gift_card,
                            int paymentType) {
        view.showLoading(true);
        repository
                .submitOrder(
                        goodsId,
                        goodsNumber,
                        agentId,
                        addId,
                        coupons_id,
                        gift_card,
                        paymentType)
                .compose(getActivityLifecycle().bindToLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<OrderSubmitBean>>(view) {
                    @Override
                    public void onSuccess(BaseResponse<OrderSubmitBean> result) {
                        // Marks the order type as 1 before dispatching payment. PayDispatcher
                        // receives the presenter's context cast to Activity, so this presenter
                        // must be attached to an Activity.
                        OrderSubmitBean submitBean = result.data;
                        submitBean.setOrderType(1);
                        new PayDispatcher((Activity) context).pay(submitBean);
                    }

                    @Override
                    public void onBizError(BaseResponse<OrderSubmitBean> result) {
                        // After the base handling, a non-empty jump URL is tried in turn as an app
                        // scheme, then as a routed URL, and only if both decline it is opened in a
                        // web page with an empty title.
                        super.onBizError(result);
                        if (result != null && result.data != null) {
                            String jumpUrl = result.data.getJump_url();
                            if (!TextUtils.isEmpty(jumpUrl)) {
                                Activity activity = (Activity) context;
                                // The empty branches mean the URL was already handled by that
                                // router.
                                if (SchemeRouter.handleAppScheme(activity, jumpUrl)) {
                                } else if (SchemeRouter.getInstance().routeUrl(activity, jumpUrl)) {
                                } else {
                                    MMWebActivity.launch(activity, "", jumpUrl);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 注册支付回调
     */
    public void registerPayReceiver() {
        // Each call builds a new receiver and overwrites the field, so only the latest one can be
        // released. The filter covers the WeChat Pay and Alipay result actions, and only senders
        // holding PayConfig.RESULT_PERMISSION can deliver them.
        receiver = new OrderResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.albevex.socialec.wxpay");
        intentFilter.addAction("cn.albevex.socialec.alipay");
        context.registerReceiver(receiver, intentFilter, PayConfig.RESULT_PERMISSION, null);
    }

}
