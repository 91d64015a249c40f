/*
 * Builds signed GET URLs for the center base and extra info through RequestHelper and returns the
 * ApiService observables with the shared RxUtils scheduler transform applied.
 */
package cn.albevex.socialec.module.center.model;

import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.module.center.bean.CenterBaseInfoBean;
import cn.albevex.socialec.module.center.bean.CenterExtraInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;

import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

public class CenterRepository {

    public Observable<BaseResponse<CenterBaseInfoBean>> fetchBaseInfo() {
        // The parameter map is empty, but it still goes through signGetUrl, so these URLs take the
        // same signing step as parameterised requests.
        HashMap<String, Object> requestParams = new HashMap<>();
        String url = RequestHelper.signGetUrl(ApiUrls.baseInfoUrl, requestParams);
        return ApiClient.getInstance().getApiService().getBaseInfo(url).compose(RxUtils.rxSchedulerObservable());
    }

    public Observable<BaseResponse<CenterExtraInfoBean>> fetchExtraInfo() {
        HashMap<String, Object> requestParams = new HashMap<>();
        String url = RequestHelper.signGetUrl(ApiUrls.extraInfoUrl, requestParams);
        return ApiClient.getInstance().getApiService().getExtraInfo(url).compose(RxUtils.rxSchedulerObservable());
    }
}
