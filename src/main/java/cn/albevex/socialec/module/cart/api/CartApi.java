package cn.albevex.socialec.module.cart.api;

import cn.albevex.socialec.module.cart.bean.CartListBean;
import cn.albevex.socialec.module.cart.bean.CartNumBean;
import cn.albevex.socialec.module.cart.bean.TotalBeanData;
import cn.albevex.socialec.module.index.bean.GoodsListBean;

import io.reactivex.r;

import java.util.Map;

import network.response.BaseResponse;
import network.rxokhttp.annotation.GET;
import network.rxokhttp.annotation.POST;

/**
 * Each method takes a URL that is already signed; the POST methods also send the given parameter
 * map as the body.
 */
public interface CartApi {


    /**
     * 获取商品列表(首页、分类页查询)
     **/
    @GET
    r<BaseResponse<GoodsListBean>> getGoodsList(String url);

    /**
     * 加入购物车,返回购物车列表
     **/
    @POST
    r<BaseResponse<CartListBean>> getCartList(String url, Map<String, Object> paramsMap);

    /**
     * 获取购物车数量
     **/
    @GET
    r<BaseResponse<CartNumBean>> getCartNum(String url);

    /**
     * 修改购物车(删除和添加),接口跟上面差不多
     **/
    @POST
    r<BaseResponse<CartListBean>> updateCart(String url, Map<String, Object> paramsMap);

    /**
     * 删除购物车列表显示失效的商品
     **/
    @POST
    r<BaseResponse<CartListBean>> deleteCartItems(String url, Map<String, Object> paramsMap);

    /**
     * 计算商品总价
     **/
    @POST
    r<BaseResponse<TotalBeanData>> getCartTotal(String url, Map<String, Object> paramsMap);

}
