/*
 * Requests one page of notices by signing a GET URL that carries the page number and a fixed page
 * size, calling the API service with it and applying the RxUtils scheduler transformer.
 */
package cn.albevex.socialec.module.notice.model;

import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.module.notice.bean.NoticeListBean;

import io.reactivex.Observable;

import java.util.HashMap;

import network.bean.DataListBean;
import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

public class NoticeRepository {


    /**
     * Every request asks for 20 items, whatever page is requested.
     */
    private final int pageSize = 20;

    public Observable<BaseResponse<DataListBean<NoticeListBean>>> fetchNoticePage(int page) {
        HashMap map = new HashMap();
        map.put("page_num", page);
        map.put("page_size", pageSize);

        // The paging parameters are folded into a signed URL here, so the service receives only
        // the finished URL string.
        String url = RequestHelper.signGetUrl(ApiUrls.pmsListUrl, map);
        return ApiClient.getInstance().getApiService()
                .getNoticeList(url)
                .compose(RxUtils.rxSchedulerObservable());
    }
}
