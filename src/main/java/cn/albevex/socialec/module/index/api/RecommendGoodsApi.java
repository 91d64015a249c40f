/*
 * Requests one page of recommended goods. Page number and page size go into a key-sorted map, the
 * URL is signed, and the index service's observable is returned with the scheduler transformer
 * applied.
 */
package cn.albevex.socialec.module.index.api;

import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.module.index.bean.GoodsListBean;

import io.reactivex.Observable;

import java.util.TreeMap;

import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

public class RecommendGoodsApi {

    public Observable<BaseResponse<GoodsListBean>> fetchRecommendGoods(String currentPage, String pageCount) {
        TreeMap<String, Object> params = new TreeMap<>();
        // Both values are sent as the given strings with no range check here, so the caller
        // decides which page number comes first.
        params.put("page_num", currentPage);
        params.put("page_size", pageCount);
        String url = RequestHelper.signGetUrl(ApiUrls.recommendGoodsListUrl, params);
        return ApiClient.getInstance().getIndexService()
                .recommendGoodsList(url)
                .compose(RxUtils.rxSchedulerObservable());
    }

}
