/*
 * Declares the network calls for the goods detail page, one method per endpoint. Each method
 * returns an Observable of a BaseResponse that wraps that endpoint's bean. The methods marked @GET
 * take only a URL, and the caller has already put the signed query parameters into it. The methods
 * marked @POST take the plain URL plus a parameter map that the caller has already signed.
 * GoodsDetailsRequest builds both the URLs and the maps, and it reaches this interface through
 * ApiClient.
 */
package cn.albevex.socialec.module.goodsdetails.api;

import cn.albevex.socialec.module.goodsdetails.bean.AddCartBean;
import cn.albevex.socialec.module.goodsdetails.bean.BaseGoodsDetailsBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsBaseInfoBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetAddressListBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetCommentBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetDesc;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsProductsByBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsPrpmotionBean;

import io.reactivex.Observable;

import java.util.Map;

import network.response.BaseResponse;
import network.rxokhttp.annotation.GET;
import network.rxokhttp.annotation.POST;

public interface GoodsDetailsApi {

    /**
     * The map passed here is the output of RequestHelper.addSignParams, not the raw cart fields.
     */
    @POST
    Observable<BaseResponse<AddCartBean>> addToCart(String url, Map<String, Object> map);

    @GET
    Observable<BaseResponse<GoodsDetailsBaseInfoBean>> getGoodsBaseInfo(String url);

    @GET
    Observable<BaseResponse<GoodsDetailsProductsByBean>> getProductsByGoodsId(String url);

    @GET
    Observable<BaseResponse<GoodsDetailsGetCommentBean>> getGoodsComment(String url);

    @GET
    Observable<BaseResponse<GoodsDetailsGetDesc>> getGoodsDesc(String url);

    @GET
    Observable<BaseResponse<GoodsDetailsPrpmotionBean>> getDetailPromotion(String url);

    @GET
    Observable<BaseResponse<GoodsDetailsGetAddressListBean>> getAddressByParentId(String url);

    /**
     * This is a POST even though its name starts with get, so the coupon id goes in the signed map
     * and not in the URL.
     */
    @POST
    Observable<BaseResponse<BaseGoodsDetailsBean>> getCouponById(String url, Map<String, Object> map);

}
