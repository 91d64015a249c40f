/*
 * Declares the cart and goods-list HTTP calls, each taking a complete URL and returning an RxJava
 * Observable of a BaseResponse-wrapped payload. GET calls take only the URL; POST calls also take
 * a parameter map.
 */
package cn.albevex.socialec.module.cart.api;

import cn.albevex.socialec.module.cart.bean.CartListBean;
import cn.albevex.socialec.module.cart.bean.CartNumBean;
import cn.albevex.socialec.module.cart.bean.TotalBeanData;
import cn.albevex.socialec.module.index.bean.GoodsListBean;

import io.reactivex.Observable;

import java.util.Map;

import network.response.BaseResponse;
import network.rxokhttp.annotation.GET;
import network.rxokhttp.annotation.POST;

/**
 * getCartList, updateCart and selectCart all return a CartListBean, so their replies share one
 * type; deleteCart returns only a TotalBeanData.
 */
public interface CartApi {


    /**
     * 获取商品列表(首页、分类页查询)
     **/
    @GET
    Observable<BaseResponse<GoodsListBean>> getGoodsList(String url);

    /**
     * 加入购物车,返回购物车列表
     **/
    @POST
    Observable<BaseResponse<CartListBean>> getCartList(String url, Map<String, Object> paramsMap);

    /**
     * 获取购物车数量
     **/
    @GET
    Observable<BaseResponse<CartNumBean>> getCartNum(String url);

    /**
     * 修改购物车(删除和添加),接口跟上面差不多
     **/
    @POST
    Observable<BaseResponse<CartListBean>> updateCart(String url, Map<String, Object> paramsMap);

    /**
     * 勾选购物车商品,返回重新计算后的购物车
     **/
    @POST
    Observable<BaseResponse<CartListBean>> selectCart(String url, Map<String, Object> paramsMap);

    /**
     * 删除购物车商品,返回删除后的合计
     **/
    @POST
    Observable<BaseResponse<TotalBeanData>> deleteCart(String url, Map<String, Object> paramsMap);

}
