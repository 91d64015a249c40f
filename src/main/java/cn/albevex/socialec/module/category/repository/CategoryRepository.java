/*
 * Builds the category screen's two network requests as observables. Each method puts its query
 * parameters in a map and has RequestHelper sign them into a GET URL for the configured endpoint.
 * It then calls the shared API service with that URL and applies RxUtils' scheduler transformer,
 * leaving subscription to the caller.
 */
package cn.albevex.socialec.module.category.repository;

import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.module.category.bean.CategorySortBean;
import cn.albevex.socialec.module.index.bean.GoodsBean;

import io.reactivex.Observable;

import java.util.HashMap;

import network.bean.DataListBean;
import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

public class CategoryRepository {

    /**
     * 获取分类列表
     */
    public Observable<BaseResponse<DataListBean<CategorySortBean>>> fetchCategorySorts() {
        HashMap<String, Object> entries = new HashMap<>();
        // This request needs no parameters, so an empty map is signed with the category URL.
        String urlPrefix = RequestHelper.signGetUrl(ApiUrls.categoryDataUrl, entries );
        return ApiClient.getInstance().getApiService().fetchCategoryList(urlPrefix)
                .compose(RxUtils.rxSchedulerObservable());
    }

    /**
     * 根据分类ID加载商品
     *
     * @param categoryId 分类ID
     */
    public Observable<BaseResponse<DataListBean<GoodsBean>>> fetchGoodsByCategory(String categoryId) {
        HashMap<String, Object> entries = new HashMap<>();
        // The id is sent under category_id exactly as passed in.
        entries.put("category_id", categoryId);
        String urlPrefix = RequestHelper.signGetUrl(ApiUrls.categoryLinkGoodsUrl, entries);
        return ApiClient.getInstance().getApiService().fetchCategoryGoods(urlPrefix)
                .compose(RxUtils.rxSchedulerObservable());
    }
}
