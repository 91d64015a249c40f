/*
 * Declares one GET call that takes a full URL and returns an Observable of a response with an
 * empty data body.
 */
package cn.albevex.socialec.push.network;

import io.reactivex.Observable;

import network.bean.EmptyDataBean;
import network.response.BaseResponse;
import network.rxokhttp.annotation.GET;

public interface PushApi {

    @GET
    Observable<BaseResponse<EmptyDataBean>> fetch(String url);

}
