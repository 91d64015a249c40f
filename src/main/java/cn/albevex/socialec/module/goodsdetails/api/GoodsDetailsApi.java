package cn.albevex.socialec.module.goodsdetails.api;

import cn.albevex.socialec.module.goodsdetails.bean.AddCartBean;
import cn.albevex.socialec.module.goodsdetails.bean.BaseGoodsDetailsBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsBaseInfoBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetAddressListBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetCommentBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetDesc;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsProductsByBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsPrpmotionBean;

import io.reactivex.r;

import java.util.Map;

import network.response.BaseResponse;
import network.rxokhttp.annotation.GET;
import network.rxokhttp.annotation.POST;

/**
 * Each method takes a full URL; GET URLs already carry their signed query, POST methods take the
 * signed map as body.
 */
public interface GoodsDetailsApi {

    /**
     * The body map must come from RequestHelper.addSignParams.
     */
    @POST
    r<BaseResponse<AddCartBean>> addToCart(String url, Map<String, Object> map);

    @GET
    r<BaseResponse<GoodsDetailsBaseInfoBean>> getGoodsBaseInfo(String url);

    @GET
    r<BaseResponse<GoodsDetailsProductsByBean>> getProductsByGoodsId(String url);

    @GET
    r<BaseResponse<GoodsDetailsGetCommentBean>> getGoodsComment(String url);

    @GET
    r<BaseResponse<GoodsDetailsGetDesc>> getGoodsDesc(String url);

    @GET
    r<BaseResponse<GoodsDetailsPrpmotionBean>> getDetailPromotion(String url);

    @GET
    r<BaseResponse<GoodsDetailsGetAddressListBean>> getAddressByParentId(String url);

    /**
     * Despite the name this is a POST, matching getCoupon in the request class.
     */
    @POST
    r<BaseResponse<BaseGoodsDetailsBean>> getCouponById(String url, Map<String, Object> map);

}
