/*
 * Declares the shared API endpoints as annotated methods, which ApiClient.getApiService turns into
 * callable objects. All of them except getUserInfo take a URL string as their first argument;
 * getUserInfo takes a phone string. Some POST methods also take a second argument: a sign string,
 * a string body, or a parameter map. Every method returns an RxJava Observable of BaseResponse
 * wrapping the expected data type, so a ResponseObserver can check the status and code before the
 * data reaches onSuccess.
 */
package cn.albevex.socialec.api;

import cn.albevex.socialec.http.passport.PassportReqBean;
import cn.albevex.socialec.module.base.bean.InitBean;
import cn.albevex.socialec.module.category.bean.CategorySortBean;
import cn.albevex.socialec.module.center.bean.CenterBaseInfoBean;
import cn.albevex.socialec.module.center.bean.CenterExtraInfoBean;
import cn.albevex.socialec.module.center.update.bean.VersionBean;
import cn.albevex.socialec.module.index.bean.GoodsBean;
import cn.albevex.socialec.module.invate.bean.InvateCommentBean;
import cn.albevex.socialec.module.invate.bean.InvateImageBean;
import cn.albevex.socialec.module.invate.bean.InvateShopBean;
import cn.albevex.socialec.module.notice.bean.NoticeListBean;
import cn.albevex.socialec.module.search.bean.SearchHotBean;
import cn.albevex.socialec.module.user.bean.PhoneIcodeBean;
import cn.albevex.socialec.module.user.bean.UserInfoBean;
import cn.albevex.socialec.module.user.choose.bean.CountryBean;
import cn.albevex.socialec.web.bean.WebWhiteListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import network.bean.DataListBean;
import network.bean.EmptyDataBean;
import network.response.BaseResponse;
import network.rxokhttp.annotation.GET;
import network.rxokhttp.annotation.POST;

/**
 * 类作用：Api请求，使用注解的形式。
 */
public interface ApiService {

    /**
     * Apart from the URL, the annotation carries no path of its own.
     */
    @GET
    Observable<BaseResponse<InitBean>> getInitData(String url);

    /**
     * The second argument is a sign string, while the other passport calls take a body.
     */
    @POST
    Observable<BaseResponse<PassportReqBean>> passportRequest(String url, String sign);

    /**
     * The passport's encrypted operations: the body is the encrypted request text.
     */
    @POST
    Observable<BaseResponse<PassportReqBean>> post(String url, String body);

    /**
     * Same shape as post: a URL plus a string body, such as the Base64 text that
     * RequestHelper.encryptRequest returns, answered with PassportReqBean.
     */
    @POST
    Observable<BaseResponse<PassportReqBean>> postEncrypted(String url, String body);

    /**
     * The map's Object values let strings and numbers mix. The maps that RequestHelper's signing
     * methods fill have this type.
     */
    @POST
    Observable<BaseResponse<UserInfoBean>> syncUserInfo(String url, Map<String, Object> maps);

    /**
     * This is the only method whose single argument is a phone string instead of a URL.
     */
    @GET
    Observable<BaseResponse<UserInfoBean>> getUserInfo(String phone);

    /**
     * EmptyDataBean as the payload means only the status and code of the reply matter.
     */
    @POST
    Observable<BaseResponse<EmptyDataBean>> bindInviteCode(String url, Map<String, Object> maps);

    /**
     * Countries arrive as a plain List, not wrapped in DataListBean like the category results.
     */
    @GET
    Observable<BaseResponse<List<CountryBean>>> getZoneList(String url);

    @POST
    Observable<BaseResponse<PhoneIcodeBean>> sendPhoneCode(String url, Map<String, Object> maps);

    @GET
    Observable<BaseResponse<SearchHotBean>> getSearchHot(String url);
    
    //获取白名单
    @GET
    Observable<BaseResponse<WebWhiteListBean>> getWhiteList(String url);

    /**
     * The payload is typed as a bare String.
     */
    @GET
    Observable<BaseResponse<String>> reportTradeSuccess(String url);

    /**
     * Both category calls wrap their entries in DataListBean: sort entries here, goods in the next
     * call.
     */
    @GET
    Observable<BaseResponse<DataListBean<CategorySortBean>>> fetchCategoryList(String url);

    @GET
    Observable<BaseResponse<DataListBean<GoodsBean>>> fetchCategoryGoods(String url);

    @GET
    Observable<BaseResponse<CenterBaseInfoBean>> getBaseInfo(String url);

    @GET
    Observable<BaseResponse<CenterExtraInfoBean>> getExtraInfo(String url);

    /**
     * The result is a VersionBean for the update check.
     */
    @GET
    Observable<BaseResponse<VersionBean>> checkVersion(String url);

    /**
     * Notices use the same DataListBean wrapping as the category calls.
     */
    @GET
    Observable<BaseResponse<DataListBean<NoticeListBean>>> getNoticeList(String url);

    /**
     * The three invite calls each take only a URL and return shop info, comments and a share image
     * respectively.
     */
    @GET
    Observable<BaseResponse<InvateShopBean>> getInviteShopInfo(String url);
    @GET
    Observable<BaseResponse<InvateCommentBean>> getInviteComments(String url);
    @GET
    Observable<BaseResponse<InvateImageBean>> getInviteShareImage(String url);
}
