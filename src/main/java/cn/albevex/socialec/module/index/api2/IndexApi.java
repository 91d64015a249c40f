/*
 * Declares the home-module endpoints for the network layer. Each method takes one String, is
 * marked with that library's GET annotation, and returns an RxJava Observable that emits a
 * BaseResponse wrapping a module bean.
 */
package cn.albevex.socialec.module.index.api2;

import cn.albevex.socialec.module.index.bean.CategoryGoods;
import cn.albevex.socialec.module.index.bean.GoodsListBean;
import cn.albevex.socialec.module.index.bean.IndexDataBean;

import io.reactivex.Observable;

import network.response.BaseResponse;
import network.rxokhttp.annotation.GET;

public interface IndexApi {

    @GET
    Observable<BaseResponse<IndexDataBean>> indexData(String mallInfo);

    @GET
    Observable<BaseResponse<GoodsListBean>> searchGoodsList(String searchGoodsList);

    /**
     * This takes the same kind of argument as searchGoodsList and yields the same GoodsListBean
     * wrapper, so one result handler can serve both.
     */
    @GET
    Observable<BaseResponse<GoodsListBean>> recommendGoodsList(String searchGoodsList);

    @GET
    Observable<BaseResponse<GoodsListBean>> goodsByIds(String searchGoodsList);

    @GET
    Observable<BaseResponse<CategoryGoods>> categoryGoodsList(String categoryGoods);

}
