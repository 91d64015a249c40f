/*
 * Declares the order endpoints for the rxokhttp client. Every method takes the full request URL;
 * POST methods also take a parameter map. Each call returns an RxJava Observable of BaseResponse
 * wrapping a typed bean.
 */
package cn.albevex.socialec.module.order.api;

import cn.albevex.socialec.module.order.bean.OrderCommitBean;
import cn.albevex.socialec.module.order.bean.OrderMmcBean;
import cn.albevex.socialec.module.order.bean.OrderPayBean;
import cn.albevex.socialec.module.order.bean.OrderSubmitBean;
import cn.albevex.socialec.module.order.bean.OrderSuccessBean;
import cn.albevex.socialec.module.order.bean.OrderToalBean;

import io.reactivex.Observable;

import java.util.Map;

import network.response.BaseResponse;
import network.rxokhttp.annotation.GET;
import network.rxokhttp.annotation.POST;

public interface OrderApi {
    @GET
    Observable<BaseResponse<OrderPayBean>> getPayInfo(String url);
    @GET
    Observable<BaseResponse<OrderSuccessBean>> getPaySuccess(String url);
    @POST
    Observable<BaseResponse<OrderSubmitBean>> checkoutSubmit(String url, Map<String, Object> map);
    @POST
    Observable<BaseResponse<OrderCommitBean>> checkoutIndex(String url, Map<String, Object> map);
    @POST
    Observable<BaseResponse<OrderSubmitBean>> checkoutPay(String url, Map<String, Object> map);
    /**
     * Returns OrderToalBean, the same type OrderCommitActivity.onTotalLoaded receives.
     */
    @POST
    Observable<BaseResponse<OrderToalBean>> confirmCoupon(String url, Map<String, Object> map);
    @POST
    Observable<BaseResponse<OrderSubmitBean>> addMmc(String url, Map<String, Object> map);
    /**
     * Only this call returns OrderMmcBean, unlike checkoutSubmit, checkoutPay and addMmc, which share
     * OrderSubmitBean.
     */
    @POST
    Observable<BaseResponse<OrderMmcBean>> buyMmc(String url, Map<String, Object> map);
}
