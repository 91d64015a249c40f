/*
 * Fetches the home page data from the index service through a signed GET URL and returns the
 * observable with the shared scheduler transformer applied.
 */
package cn.albevex.socialec.module.index.api;

import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.module.index.bean.IndexDataBean;

import io.reactivex.Observable;

import java.util.TreeMap;

import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

public class IndexDataApi {

    public Observable<BaseResponse<IndexDataBean>> fetchIndexData() {
        // The map stays empty but is still passed so this URL goes through the same signing step
        // as every other request.
        TreeMap<String, Object> params = new TreeMap<>();
        String url = RequestHelper.signGetUrl(ApiUrls.indexDataUrl, params);
        return ApiClient.getInstance().getIndexService()
                .indexData(url)
                .compose(RxUtils.rxSchedulerObservable());
    }

}
