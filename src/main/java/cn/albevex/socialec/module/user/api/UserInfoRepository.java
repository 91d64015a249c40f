/*
 * Builds and sends the user-related API requests. Each method puts its arguments into a map,
 * passes it through RequestHelper to get either a signed query string or a signed map, calls the
 * matching ApiService method on the ApiClient singleton, and composes
 * RxUtils.rxSchedulerObservable onto the result. No state is kept between calls, so the methods
 * can be called in any order.
 */
package cn.albevex.socialec.module.user.api;

import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.http.passport.PassportUserInfoBean;
import cn.albevex.socialec.module.user.bean.PhoneIcodeBean;
import cn.albevex.socialec.module.user.bean.UserInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import network.bean.EmptyDataBean;
import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

/**
 * 用户信息资源库
 */
public class UserInfoRepository {

    // 获取用户信息
    public Observable<BaseResponse<UserInfoBean>> getUserInfo() {
        // The map stays empty, so the request carries only what signGetUrl adds to
        // baseUserInfoUrl.
        HashMap<String, Object> params = new HashMap<>();
        // Signed GET: the whole query is passed to the service as one string rather than as a map.
        String paramSting = RequestHelper.signGetUrl(ApiUrls.baseUserInfoUrl, params);
        return ApiClient.getInstance().getApiService().getUserInfo(paramSting).compose(RxUtils.rxSchedulerObservable());
    }

    // 同步服务器用户信息
    public Observable<BaseResponse<UserInfoBean>> submitUserInfo(PassportUserInfoBean passportUserInfoBean) {
        Map<String, Object> params = new HashMap<>();
        // passportUserInfoBean must not be null; a null uid or token is still stored, since
        // HashMap accepts null values.
        params.put("uid", passportUserInfoBean.getUid());
        params.put("app_auth_token", passportUserInfoBean.getApp_auth_token());

        // The signed map returned here, not params, is what gets sent.
        Map<String, Object> signParams = RequestHelper.addSignParams(params);
        return ApiClient.getInstance().getApiService().syncUserInfo(ApiUrls.syncUserUrl,
                signParams).compose(RxUtils.rxSchedulerObservable());
    }

    // 添加手机号，发送验证码
    public Observable<BaseResponse<PhoneIcodeBean>> fetchBindIcode(String uid, String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("phone", phone);

        Map<String, Object> signParams = RequestHelper.addSignParams(params);
        // The code request goes to ApiUrls.checkPhoneIcodeUrl through sendPhoneCode.
        return ApiClient.getInstance().getApiService().sendPhoneCode(ApiUrls.checkPhoneIcodeUrl,
                signParams).compose(RxUtils.rxSchedulerObservable());
    }

    // 绑定邀请码
    public Observable<BaseResponse<EmptyDataBean>> bindInviteCode(String uid, String app_auth_token, String invite_code) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("app_auth_token", app_auth_token);
        params.put("invite_code", invite_code);

        // The uid, token and invite code are signed together, so all three must be final before
        // this call.
        Map<String, Object> signParams = RequestHelper.addSignParams(params);
        return ApiClient.getInstance().getApiService().bindInviteCode(ApiUrls.bindIcodeUrl,
                signParams).compose(RxUtils.rxSchedulerObservable());
    }
}
