/*
 * Builds the hot-keyword request URL with RequestHelper from ApiUrls.hotKeywordUrl and an empty
 * argument map. It then returns the API service's Observable with RxUtils' scheduler transformer
 * applied, for SearchPresenter to subscribe to.
 */
package cn.albevex.socialec.module.search.model;

import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.module.search.bean.SearchHotBean;

import io.reactivex.Observable;

import java.util.HashMap;

import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

public class SearchRepository {
    public Observable<BaseResponse<SearchHotBean>> fetchHot() {
        HashMap<String, Object> args = new HashMap<>();
        String url = RequestHelper.signGetUrl(ApiUrls.hotKeywordUrl, args);
        return ApiClient.getInstance().getApiService().getSearchHot(url).compose(RxUtils.rxSchedulerObservable());
    }
}
