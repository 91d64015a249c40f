/*
 * Wraps the three invite GET requests as Observables. Each method puts its parameters into a map,
 * signs them into a URL with RequestHelper, calls the matching API-service method, and applies the
 * RxUtils scheduler transformer. Callers subscribe to the returned Observable to receive the
 * BaseResponse.
 */
package cn.albevex.socialec.module.invate.model;

import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.module.invate.bean.InvateCommentBean;
import cn.albevex.socialec.module.invate.bean.InvateImageBean;
import cn.albevex.socialec.module.invate.bean.InvateShopBean;

import io.reactivex.Observable;

import java.util.HashMap;

import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

/**
 * 邀请api
 */

public class InviteApi {
    /**
     * Every comment request asks for 20 records per page.
     */
    private final int pageSize = 20;

    public InviteApi() {

    }

    public Observable<BaseResponse<InvateShopBean>> getShopInfo(int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        String URL = RequestHelper.signGetUrl(ApiUrls.invitePageBaseUrl, map);
        return ApiClient.getInstance().getApiService().getInviteShopInfo(URL).compose(RxUtils.rxSchedulerObservable());
    }

    /**
     * Page 3, for example, is sent as page_num 3 with page_size 20.
     */
    public Observable<BaseResponse<InvateCommentBean>> getCommentList(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_size", pageSize);
        map.put("page_num", page);
        String URL = RequestHelper.signGetUrl(ApiUrls.inviteUserRecordsUrl, map);
        return ApiClient.getInstance().getApiService().getInviteComments(URL).compose(RxUtils.rxSchedulerObservable());
    }


    public Observable<BaseResponse<InvateImageBean>> getShareImage(int type) {
        HashMap<String, Object> map = new HashMap<>();
        // Uses the key share_type, whereas getShopInfo sends the mode under the key type.
        map.put("share_type", type);

        String URL = RequestHelper.signGetUrl(ApiUrls.shareImageUrl, map);
        return ApiClient.getInstance().getApiService().getInviteShareImage(URL).compose(RxUtils.rxSchedulerObservable());
    }
}
