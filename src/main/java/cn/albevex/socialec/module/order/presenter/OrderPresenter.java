/*
 * Drives the order confirmation screen for OrderCommitContract.CommitView using OrderApi.
 * commitOrder loads checkout data, builds the display rows and stores commitBean and goodsIds.
 * showCouponPopup reads commitBean to list coupons and records the chosen couponCode. The screen
 * then calls refreshTotal, and its result is merged into the existing rows by refreshTotalItems.
 * submitOrder places the order and hands the result to PayDispatcher, or follows a jump URL on a
 * business error. commitOrder must succeed before the coupon popup shows anything, and before
 * submitOrder has goods ids for chat records. registerPayReceiver and unregisterPayReceiver are
 * meant to be called as a pair.
 */
package cn.albevex.socialec.module.order.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.goodsdetails.bean.CustomerIDBeanList;
import cn.albevex.socialec.module.order.adapter.CouponDelegate;
import cn.albevex.socialec.module.order.api2.OrderApi;
import cn.albevex.socialec.module.order.bean.CouponListBean;
import cn.albevex.socialec.module.order.bean.CouponsBean;
import cn.albevex.socialec.module.order.bean.InvalidGoodsListBean;
import cn.albevex.socialec.module.order.bean.OrderCommitBean;
import cn.albevex.socialec.module.order.bean.OrderDataBean;
import cn.albevex.socialec.module.order.bean.OrderGoodsBean;
import cn.albevex.socialec.module.order.bean.OrderSubmitBean;
import cn.albevex.socialec.module.order.bean.OrderToalBean;
import cn.albevex.socialec.module.order.c.OrderCommitContract;
import cn.albevex.socialec.module.order.goodsid.GoodsIdCollector;
import cn.albevex.socialec.module.order.popup.DiscountPopup;
import cn.albevex.socialec.module.order.receiver.OrderResultReceiver;
import cn.albevex.socialec.pay.PayConfig;
import cn.albevex.socialec.pay.PayDispatcher;
import cn.albevex.socialec.util.SchemeRouter;
import cn.albevex.socialec.util.cache.CacheManager;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;
import cn.albevex.socialec.web.MMWebActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import network.response.BaseResponse;
import util.ListUtils;

public class OrderPresenter extends BasePresenter<OrderCommitContract.CommitView> implements MvpContract.Presenter<OrderCommitContract.CommitView> {

    /**
     * One OrderApi instance serves all requests; it has no state of its own.
     */
    private final OrderApi orderApi = new OrderApi();
    private DiscountPopup discountPopup;

    /**
     * This is the code of the last checked coupon. It is "" after an uncheck, null until something
     * sets it, and also writable through setCouponCode.
     */
    private String couponCode;
    /**
     * Set only by a successful commitOrder. showCouponPopup does nothing while this is null.
     */
    private OrderCommitBean commitBean;
    /**
     * Replaced on each successful commitOrder, and read by submitOrder to look up chat record ids.
     */
    private List<String> goodsIds = new ArrayList<>();
    /**
     * Set by registerPayReceiver. unregisterPayReceiver uses it only when it is non-null.
     */
    private OrderResultReceiver payReceiver;


    /**
     * 刷新金额使用
     */
    public void refreshTotal(int checkoutType,
                             String couponCode, //优惠券code
                             CouponsBean coupon,
                             String address_id,
                             String product_id,//商品id，立即购买时必传
                             String goods_number,//商品数量
                             String promotionType,
                             String promotionId,
                             String promotionDimensionId,
                             String goodsId) {
        // coupon_info is "" when ListUtils.isEmpty reports the coupon empty; otherwise it is the
        // coupon's Gson JSON. The subscription is bound to the activity lifecycle, so the result
        // is not delivered after the screen goes away.
        view.showLoading(true);
        String coupon_info = ListUtils.isEmpty(coupon) ? "" : new Gson().toJson(coupon);
        orderApi.requestSubmit(checkoutType,couponCode,coupon_info,address_id,product_id,goods_number,
                promotionType,promotionId,promotionDimensionId,goodsId)
                .compose(getActivityLifecycle().bindToLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<OrderToalBean>>(view) {
                    @Override
                    public void onSuccess(BaseResponse<OrderToalBean> response) {
                        // The view is updated only when a body with data arrives; a null data
                        // payload is ignored silently.
                        if(response != null && response.data != null){
                            OrderToalBean orderToalBean = response.data;
                            view.onTotalLoaded(orderToalBean);
                        }
                    }
                });
    }


    public void commitOrder(int checkoutType,
                            String couponCode, //优惠券code
                            String address_id,
                            String product_id,//商品id，立即购买时必传
                            String goods_number,//商品数量
                            String promotionType,
                            String promotionId,
                            String promotionDimensionId) {
        // Uses the same arguments and checkout-type rules as OrderApi.requestCommit.
        view.showLoading(true);
        orderApi.requestCommit(checkoutType,couponCode,address_id,product_id,goods_number,promotionType,
                promotionId,promotionDimensionId)
                .compose(getActivityLifecycle().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<OrderCommitBean>>(view) {
                    @Override
                    public void onSuccess(BaseResponse<OrderCommitBean> response) {
                        if(response != null && response.data != null){
                            OrderCommitBean orderCommitBean = response.data;
                            // The rows are built and goodsIds and commitBean stored before the
                            // view is told. This lets the view use showCouponPopup or submitOrder
                            // right after onCommitSuccess.
                            List<OrderDataBean> itemList = buildOrderItems(orderCommitBean);
                            goodsIds = GoodsIdCollector.collectGoodsIds(orderCommitBean.getGoods_list());
                            commitBean = orderCommitBean;
                            view.onCommitSuccess(orderCommitBean,itemList);
                        }
                    }

                    @Override
                    public void onFailure(int status, String errorMsg) {
                        // The base observer's failure handling runs first, and then the view also
                        // gets the status and message.
                        super.onFailure(status, errorMsg);
                        view.onError(status,errorMsg);
                    }
                });
    }

    public void submitOrder(int checkoutType,
                            String couponCode, //优惠券code
                            String address_id,
                            String product_id,//商品id，立即购买时必传
                            String goods_number,//商品数量
                            String promotionType,
                            String promotionId,
                            String promotionDimensionId,
                            String walletSelected,
                            String payId) {
        //获取当前订单所有商品的客服id
        CustomerIDBeanList orderCustomerID = (CustomerIDBeanList) CacheManager.getInstance().get("CusetomerID");
        String chatRecordIds = "";
        // chatRecordIds stays "" when nothing is cached. Otherwise it comes from the goodsIds
        // saved by the last commitOrder, which is empty if commitOrder has not succeeded.
        if (!ListUtils.isEmpty(orderCustomerID)) {
            chatRecordIds = orderCustomerID.getCustomerId(context, goodsIds);
        }
        view.showLoading(true);
        orderApi.requestOrder(checkoutType, couponCode, address_id, product_id, goods_number,
                promotionType, promotionId, promotionDimensionId,walletSelected, payId,chatRecordIds)
                .compose(getActivityLifecycle().bindToLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<OrderSubmitBean>>(view) {
                    @Override
                    public void onSuccess(BaseResponse<OrderSubmitBean> response) {
                        if(response != null && response.data != null){
                            OrderSubmitBean orderSubmitBean = response.data;
                            // Order type 2 is set on the bean before payment. PayDispatcher needs
                            // an Activity, so this presenter's context must be one.
                            orderSubmitBean.setOrderType(2);
                            //获取到订单信息后进行支付
                            new PayDispatcher((Activity) context).pay(orderSubmitBean);
                        }
                    }

                    @Override
                    public void onBizError(BaseResponse<OrderSubmitBean> response) {
                        // Handles a business error that carries a jump_url by trying the app
                        // scheme first, then the scheme router, then a web page. For example, a
                        // URL the first two cannot handle opens in MMWebActivity with an empty
                        // title.
                        super.onBizError(response);
                        if (response != null && response.data != null) {
                            String url = response.data.getJump_url();
                            if (!TextUtils.isEmpty(url)) {
                                Activity activity = (Activity) context;
                                boolean handled = SchemeRouter.handleAppScheme(activity, url);
                                if (!handled) {
                                    handled = SchemeRouter.getInstance().routeUrl(activity, url);
                                }
                                if (!handled) {
                                    MMWebActivity.launch(activity, "", url);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 取消支付通知监听
     */
    public void unregisterPayReceiver(Context context) {
        // Unregisters only when a receiver was registered and a context is given; the field is not
        // cleared afterwards.
        if(payReceiver != null && context != null){
            context.unregisterReceiver(payReceiver);
        }
    }

    public void showCouponPopup(View anchorView) {
        // Does nothing until commitOrder has succeeded, because the coupon list comes from
        // commitBean.
        if(commitBean != null){
            // Passing the stored couponCode marks the previously chosen coupon as checked in the
            // new popup.
            List<CouponsBean> itemList = buildCouponItems(commitBean.getCoupon_list(),couponCode);
            discountPopup = new DiscountPopup((Activity) context, "", itemList, new CouponDelegate.CouponCheckListener() {
                @Override
                public void onCheckedChange(CouponsBean coupon, boolean checkStatus) {
                    // The code is taken first and reset to "" when the coupon was unchecked, so
                    // getCouponCode reflects the latest choice before the view reacts.
                    couponCode = coupon.getCoupon_code();//这里更新上次选择的优惠券
                    discountPopup.dismiss();
                    if(!checkStatus){
                        couponCode = "";
                    }
                    view.onCouponsLoaded(coupon,checkStatus);
                }
            });
            discountPopup.setFocusable(true);
            discountPopup.setOutsideTouchable(false);
            discountPopup.showAtBottom(anchorView);
        }
    }

    /**
     * Builds the popup rows in this order: a tip header (nativetype 1), a count header with a
     * blank title (nativetype 2), the valid coupons, then an invalid-coupon header and the invalid
     * coupons. Both flags start true and turn false only when their group is null or empty. For
     * example, valids null and invalids with an empty list gives a single empty-tip row.
     */
    private List<CouponsBean> buildCouponItems(CouponListBean couponListBean,String couponCode) {
        boolean hasRealCouponTitle = true;
        boolean leftList = true;
        List<CouponsBean> itemList = new ArrayList<>();
        if (couponListBean != null) {
            CouponListBean.OrderDiscount valids = couponListBean.getValids();
            if (valids != null) {
                leftList = ListUtils.isNotEmpty(valids.getCoupons());
                if (leftList) {
                    CouponsBean title = new CouponsBean();
                    title.setNativetype(1);
                    title.setDiscountTitle(couponListBean.getCoupon_tips());
                    itemList.add(title);

                    CouponsBean couponTitle = new CouponsBean();
                    couponTitle.setNativetype(2);
                    couponTitle.setDiscountTitle("");
                    couponTitle.setDiscountNumber(valids.getCount());
                    itemList.add(couponTitle);
                    for (int i = 0; i < valids.getCoupons().size(); i++) {
                        CouponsBean couponsBean = valids.getCoupons().get(i);
                        // Every valid coupon is reset before the check, so at most the coupons
                        // whose code equals couponCode show as checked. A null couponCode checks
                        // none, but a coupon with a null code would fail on equals.
                        couponsBean.setCheckStatus(false);
                        if(couponsBean.getCoupon_code().equals(couponCode)){
                            couponsBean.setCheckStatus(true);
                        }
                        itemList.add(couponsBean);
                    }
                }
            } else {
                leftList = false;
            }

            CouponListBean.OrderDiscount invalids = couponListBean.getInvalids();
            if (invalids != null) {
                hasRealCouponTitle = ListUtils.isNotEmpty(invalids.getCoupons());
                if (hasRealCouponTitle) {
                    CouponsBean couponTitle = new CouponsBean();
                    couponTitle.setNativetype(2);
                    couponTitle.setDiscountTitle("不可用优惠券");
                    couponTitle.setDiscountNumber(invalids.getCount());
                    itemList.add(couponTitle);
                    // Invalid coupons are added without touching their checkStatus.
                    itemList.addAll(invalids.getCoupons());
                }
            }
        }

        // empty tip only when the invalid list exists but is empty and there are no valid coupons
        if (!hasRealCouponTitle && !leftList) {
            // couponListBean is non-null here, because both flags stay true when it is null, so
            // getCoupon_tips cannot be reached on a null bean.
            CouponsBean coupons = new CouponsBean();
            coupons.setNativetype(3);
            coupons.setDiscountTitle(couponListBean.getCoupon_tips());
            itemList.add(coupons);
        }
        return itemList;
    }

    /**
     * Builds the confirmation rows: address (type 4), total (type 6), goods (type 1) and payment
     * (type 3). allGoodsInvalid is true whenever the invalid-goods list is non-empty, and then the
     * total and payment rows are left out. Goods beans from the response are changed in place to
     * hide goods ids.
     */
    private List<OrderDataBean> buildOrderItems(OrderCommitBean orderBean) {
        List<OrderDataBean> itemList = new ArrayList<>();
        boolean allGoodsInvalid = ListUtils.isNotEmpty(orderBean.getInvalid_goods_list());
        if (orderBean.getAddress_info() != null) {
            OrderDataBean address = new OrderDataBean();
            address.setType(4);
            address.setData(orderBean.getAddress_info());
            itemList.add(address);
        }


        if (!allGoodsInvalid) {
            if (orderBean.getTotal() != null) {
                OrderDataBean toatl = new OrderDataBean();
                toatl.setType(6);
                toatl.setData(orderBean.getTotal());
                itemList.add(toatl);
            }
        }

        // Within each invalid group, a single product gets position 3. In larger groups the first
        // product gets position 1, the last gets 2 and middle ones keep the default. Only the
        // first product of a group carries the group's invalid tip.
        if (allGoodsInvalid) {
            for (InvalidGoodsListBean invalidGoods : orderBean.getInvalid_goods_list()) {
                if (ListUtils.isNotEmpty(invalidGoods.getProducts())) {
                    List<OrderGoodsBean> list = invalidGoods.getProducts();
                    if (list.size() == 1) {
                        OrderGoodsBean goods = list.get(0);
                        goods.setShowGoodsId(false);
                        goods.setIsInvalid(true);
                        goods.setInvalid_tips(invalidGoods.getInvalid_tips());
                        OrderDataBean invalidGoodsItems = new OrderDataBean();
                        invalidGoodsItems.setType(1);
                        invalidGoodsItems.setPosition(3);
                        invalidGoodsItems.setData(goods);
                        itemList.add(invalidGoodsItems);
                        continue;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        OrderDataBean invalidGoodsItems = new OrderDataBean();
                        invalidGoodsItems.setType(1);
                        OrderGoodsBean goods = list.get(i);
                        if (i == 0) {
                            invalidGoodsItems.setPosition(1);
                            goods.setInvalid_tips(invalidGoods.getInvalid_tips());
                        } else if (i == list.size() - 1) {
                            invalidGoodsItems.setPosition(2);
                        }
                        goods.setShowGoodsId(false);
                        goods.setIsInvalid(true);
                        invalidGoodsItems.setData(goods);
                        itemList.add(invalidGoodsItems);
                    }
                }
            }
        }

        // Valid goods get the same positions. For example, three goods get positions 1, default
        // and 2, and a single item gets 3.
        if (ListUtils.isNotEmpty(orderBean.getGoods_list())) {
            List<OrderGoodsBean> list = orderBean.getGoods_list();
            if (list.size() == 1) {

                OrderGoodsBean goods = list.get(0);
                goods.setShowGoodsId(false);
                OrderDataBean goodsItems = new OrderDataBean();
                goodsItems.setType(1);
                goodsItems.setPosition(3);
                goodsItems.setData(goods);
                itemList.add(goodsItems);
            } else {
                for (int i = 0; i < list.size(); i++) {
                    OrderDataBean goodsItems = new OrderDataBean();
                    goodsItems.setType(1);
                    if (i == 0) {
                        goodsItems.setPosition(1);
                    } else if (i == list.size() - 1) {
                        goodsItems.setPosition(2);
                    }
                    OrderGoodsBean bean = list.get(i);
                    bean.setShowGoodsId(false);
                    goodsItems.setData(bean);
                    itemList.add(goodsItems);
                }
            }
        }

        // The payment row needs both no invalid goods and at least one valid good, so an empty
        // order shows no payment choices.
        if (!allGoodsInvalid && ListUtils.isNotEmpty(orderBean.getGoods_list())) {
            OrderDataBean payment = new OrderDataBean();
            payment.setType(3);
            payment.setData(orderBean.getPayment_list());
            itemList.add(payment);
        }
        return itemList;
    }

    /**
     * Copies seven fee and coupon fields from a new total onto the existing type-6 row's bean and
     * notifies only that position. The row object itself is kept, so views holding it see the new
     * values. When no type-6 row exists, as after buildOrderItems with invalid goods, nothing
     * changes.
     */
    public void refreshTotalItems(List<OrderDataBean> itemList, OrderToalBean orderTotal, WrapperAdapter adapter) {
        if (ListUtils.isNotEmpty(itemList) && orderTotal != null) {
            for (int i = 0; i < itemList.size(); i++) {
                OrderDataBean bean = itemList.get(i);
                switch (bean.getType()) {
                    case 6:
                        // The cast relies on type-6 rows carrying the total bean that
                        // buildOrderItems put there.
                        OrderToalBean total = (OrderToalBean) bean.getData();
                        total.setGoods_total_price(orderTotal.getGoods_total_price());
                        total.setCoupons_discount_money(orderTotal.getCoupons_discount_money());
                        total.setShipping_fee(orderTotal.getShipping_fee());
                        total.setTotal_return_price(orderTotal.getTotal_return_price());
                        total.setCoupon_code(orderTotal.getCoupon_code());
                        total.setCoupon_label(orderTotal.getCoupon_label());
                        total.setCoupon_use_label(orderTotal.getCoupon_use_label());
                        itemList.set(i, bean);
                        adapter.notifyItemChanged(i);
                        break;
                }
            }
        }
    }

    public void destroy() {
        // This only asks the view to show coupons; it does not release the receiver or the popup.
        view.showCoupons();
    }

    public String getCouponCode() {
        return couponCode;
    }

    /**
     * Listens for the two payment result actions, and senders must hold
     * PayConfig.RESULT_PERMISSION. Calling this twice replaces payReceiver, so only the latest
     * receiver can be unregistered later.
     */
    public void registerPayReceiver() {
        payReceiver = new OrderResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.albevex.socialec.wxpay");
        filter.addAction("cn.albevex.socialec.alipay");
         context.registerReceiver(payReceiver, filter, PayConfig.RESULT_PERMISSION, null);
    }

    /**
     * Presets the code that the next popup marks as checked and that getCouponCode returns.
     */
    public void setCouponCode(String couponInfo) {
        couponCode = couponInfo;
    }
}
