/*
 * Builds a signed GET URL for one page of goods under a category and child category, then returns
 * the index service's observable for it with the shared scheduler transformer applied.
 */
package cn.albevex.socialec.module.index.api;

import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.module.index.bean.CategoryGoods;

import io.reactivex.Observable;

import java.util.TreeMap;

import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

public class CategoryGoodsApi {

    public Observable<BaseResponse<CategoryGoods>> fetchCategoryGoods(String category_id, String child_category_id, String currentPage, String pageCount) {
        // TreeMap keeps the parameters sorted by key, so the same inputs always reach signGetUrl
        // in the same order; the key strings are the names the request carries, so renaming one
        // changes the request.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("category_id", category_id);
        params.put("child_category_id", child_category_id);
        params.put("page_num", currentPage);
        params.put("page_size", pageCount);
        String url = RequestHelper.signGetUrl(ApiUrls.goodsListByCategoryUrl, params);
        return ApiClient.getInstance().getIndexService()
                .categoryGoodsList(url)
                .compose(RxUtils.rxSchedulerObservable());
    }
}
