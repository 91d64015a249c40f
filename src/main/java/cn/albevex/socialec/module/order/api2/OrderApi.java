/*
 * Builds request parameters for the order checkout endpoints and returns each call as an RxJava
 * Observable from the order service on ApiClient. Most methods put their keys into a map, pass it
 * through RequestHelper.addSignParams and send the returned map to a URL from ApiUrls. requestPay
 * and requestSuccess instead sign their parameters into a GET URL with RequestHelper.signGetUrl.
 * OrderPresenter uses them in checkout order: requestCommit loads the confirmation data,
 * requestSubmit recomputes totals after a coupon change, and requestOrder places the order. The
 * class keeps no fields, so every call builds a fresh map and calls can run in any order.
 */
package cn.albevex.socialec.module.order.api2;

import android.text.TextUtils;

import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.module.order.bean.OrderCommitBean;
import cn.albevex.socialec.module.order.bean.OrderMmcBean;
import cn.albevex.socialec.module.order.bean.OrderPayBean;
import cn.albevex.socialec.module.order.bean.OrderSubmitBean;
import cn.albevex.socialec.module.order.bean.OrderSuccessBean;
import cn.albevex.socialec.module.order.bean.OrderToalBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

public class OrderApi {

    /**
     * 拉取订单确认[系统]数据
     */
    public Observable<BaseResponse<OrderCommitBean>> requestCommit(int checkoutType,
                                                          String couponCode, //优惠券code
                                                          String address_id,
                                                          String product_id,//商品id，立即购买时必传
                                                          String goods_number,//商品数量
                                                          String promotionType,
                                                          String promotionId,
                                                          String promotionDimensionId) {
        // Optional string arguments are added only when TextUtils.isEmpty is false, so a null or
        // "" value leaves the key out of the request entirely instead of sending a blank value.
        Map<String, Object> params = new HashMap<>();
        params.put("checkout_type", checkoutType);
        if(!TextUtils.isEmpty(couponCode)) {
            params.put("coupon_code", couponCode);
        }
        if(!TextUtils.isEmpty(address_id)) {
            params.put("address_id", address_id);
        }
        // product_id and goods_number are sent only for checkout type 1, the immediate-purchase
        // case per the parameter comments, and with no emptiness check. For example, type 1 with
        // "88" and "2" sends both keys, while any other type drops them even when they are passed.
        if(checkoutType ==1) {
            params.put("product_id",product_id);
            params.put("goods_number",goods_number);
        }
        if(!TextUtils.isEmpty(promotionType)) {
            params.put("promotion_type",promotionType);
        }
        if(!TextUtils.isEmpty(promotionId)) {
            params.put("promotion_id",promotionId);
        }
        if(!TextUtils.isEmpty(promotionDimensionId)) {
            params.put("promotion_dimension_id",promotionDimensionId);
        }

        // The map is complete before signing, and the map returned by addSignParams, not params,
        // is what gets sent.
        Map<String, Object> signMap = RequestHelper.addSignParams(params);
        return ApiClient.getInstance().getOrderService().checkoutIndex(ApiUrls.checkoutIndexUrl,signMap)
                .compose(RxUtils.rxSchedulerObservable());
    }

    /**
     * [系统]更新确认订单费用信息
     */
    public Observable<BaseResponse<OrderToalBean>> requestSubmit(int checkoutType,
                                                        String couponCode, //优惠券code
                                                        String couponInfo,
                                                        String address_id,
                                                        String product_id,//商品id，立即购买时必传
                                                        String goods_number,//商品数量
                                                        String promotionType,
                                                        String promotionId,
                                                        String promotionDimensionId,
                                                        String goodsId) {
        // Applies the same key rules as requestCommit, then adds goods_id and coupon_info.
        Map<String, Object> params = new HashMap<>();
        params.put("checkout_type", checkoutType);
        if(!TextUtils.isEmpty(couponCode)) {
            params.put("coupon_code", couponCode);
        }
        if(!TextUtils.isEmpty(address_id)) {
            params.put("address_id", address_id);
        }
        if(checkoutType ==1) {
            params.put("product_id",product_id);
            params.put("goods_number",goods_number);
        }
        if(!TextUtils.isEmpty(promotionType)) {
            params.put("promotion_type",promotionType);
        }
        if(!TextUtils.isEmpty(promotionId)) {
            params.put("promotion_id",promotionId);
        }
        if(!TextUtils.isEmpty(promotionDimensionId)) {
            params.put("promotion_dimension_id",promotionDimensionId);
        }
        // Both keys are put unconditionally, so null or "" values are sent as given.
        // OrderPresenter.refreshTotal passes coupon_info as the Gson JSON of the chosen coupon, or
        // "" when there is none.
        params.put("goods_id",goodsId);
        params.put("coupon_info",couponInfo);

        Map<String, Object> signMap = RequestHelper.addSignParams(params);
        return ApiClient.getInstance().getOrderService().confirmCoupon(ApiUrls.confirmCouponUrl,signMap)
                .compose(RxUtils.rxSchedulerObservable());
    }

    /**
     * 提交订单
     */
    public Observable<BaseResponse<OrderSubmitBean>> requestOrder(int checkoutType,
                                                         String couponCode, //优惠券code
                                                         String address_id,
                                                         String product_id,//商品id，立即购买时必传
                                                         String goods_number,//商品数量
                                                         String promotionType,
                                                         String promotionId,
                                                         String promotionDimensionId,
                                                         String walletSelected,
                                                         String payId,
                                                         String chatRecordId) {
        // Uses the same checkout keys and checkout-type-1 rule as requestCommit. It adds payment
        // and chat-record fields for placing the order.
        Map<String, Object> params = new HashMap<>();
        params.put("checkout_type", checkoutType);
        if(!TextUtils.isEmpty(couponCode)) {
            params.put("coupon_code", couponCode);
        }
        if(!TextUtils.isEmpty(address_id)) {
            params.put("address_id", address_id);
        }
        if(checkoutType ==1) {
            params.put("product_id",product_id);
            params.put("goods_number",goods_number);
        }
        if(!TextUtils.isEmpty(promotionType)) {
            params.put("promotion_type",promotionType);
        }
        if(!TextUtils.isEmpty(promotionId)) {
            params.put("promotion_id",promotionId);
        }
        if(!TextUtils.isEmpty(promotionDimensionId)) {
            params.put("promotion_dimension_id",promotionDimensionId);
        }
        // wallet_selected and chat_record_id are always put, while pay_id is skipped when empty.
        // OrderPresenter.submitOrder passes "" for chat_record_id when no cached customer ids are
        // found.
        params.put("wallet_selected",walletSelected);
        if(!TextUtils.isEmpty(payId)) {
            params.put("pay_id",payId);
        }
        params.put("chat_record_id",chatRecordId);

        Map<String, Object> signMap = RequestHelper.addSignParams(params);
        return ApiClient.getInstance().getOrderService().checkoutSubmit(ApiUrls.checkoutSubmitUrl,signMap)
                .compose(RxUtils.rxSchedulerObservable());
    }

    /**
     * [系统]重新支付指定订单
     */
    public Observable<BaseResponse<OrderPayBean>> requestPay(String order_sn) {
        // The parameters are folded into the signed URL itself, so the service method receives a
        // URL string rather than a parameter map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_sn",order_sn);
        String signUrl = RequestHelper.signGetUrl(ApiUrls.orderPayUrl, params);
        return ApiClient.getInstance().getOrderService().getPayInfo(signUrl)
                .compose(RxUtils.rxSchedulerObservable());
    }

    /**
     * [系统]更新订单支付方式
     */
    public Observable<BaseResponse<OrderSubmitBean>> updatePayment(String orderSn, String payId) {
        // Both keys are put with no emptiness checks, so callers must supply the order number and
        // payment id.
        Map<String, Object> params = new HashMap<>();
        params.put("order_sn", orderSn);
        params.put("pay_id", payId);
        Map<String, Object> map = RequestHelper.addSignParams(params);
        return ApiClient.getInstance().getOrderService().checkoutPay(ApiUrls.checkoutPayUrl, map)
                .compose(RxUtils.rxSchedulerObservable());
    }

    /*
    购买mmc币
     */
    public Observable<BaseResponse<OrderMmcBean>> requestMmc(String address_id,String product_id,String goodsId){
        // All three keys are sent unconditionally, and unlike the checkout calls this request has
        // no checkout_type.
        Map<String, Object> params = new HashMap<>();
        params.put("address_id", address_id);
        params.put("product_id", product_id);
        params.put("goods_id", goodsId);
        Map<String, Object> map = RequestHelper.addSignParams(params);
        return ApiClient.getInstance().getOrderService().buyMmc(ApiUrls.buyMmcUrl, map)
                .compose(RxUtils.rxSchedulerObservable());
    }

    /*
    提交购买mmc币接口
     */
    public Observable<BaseResponse<OrderSubmitBean>> submitOrder(String address_id,String product_id,String goodsId,String walletSelected,String payId,String inviteCode,int cancelOldOrder){
        // Every key is put unconditionally. cancelOldOrder goes in as an int, unlike the string
        // fields.
        Map<String,Object> params = new HashMap<>();
        params.put("address_id",address_id);
        params.put("product_id",product_id);
        params.put("goods_id",goodsId);
        params.put("wallet_selected",walletSelected);
        params.put("pay_id",payId);
        params.put("invite_code",inviteCode);
        params.put("cancel_old_order",cancelOldOrder);

        Map<String, Object> map = RequestHelper.addSignParams(params);
        return ApiClient.getInstance().getOrderService().addMmc(ApiUrls.addMmcUrl,map).compose(RxUtils.rxSchedulerObservable());
    }

    /**
     * [系统]订单支付成功
     */
    public Observable<BaseResponse<OrderSuccessBean>> requestSuccess(String order_sn) {
        // Follows the same signed-GET pattern as requestPay, but against paySuccessUrl.
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_sn",order_sn);
        String signUrl = RequestHelper.signGetUrl(ApiUrls.paySuccessUrl, params);
        return ApiClient.getInstance().getOrderService().getPaySuccess(signUrl)
                .compose(RxUtils.rxSchedulerObservable());
    }
}
