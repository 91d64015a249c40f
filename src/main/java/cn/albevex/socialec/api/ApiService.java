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
     * Each method takes the full request url as a string, usually built with RequestHelper,
     * instead of a path template.
     */
    @GET
    Observable<BaseResponse<InitBean>> getInit(String url);

    /**
     * The login body is a single pre-built sign string, not a parameter map.
     */
    @POST
    Observable<BaseResponse<PassportReqBean>> passportLogin(String url, String sign);

    @POST
    Observable<BaseResponse<UserInfoBean>> updateUserInfo(String url, Map<String, Object> maps);

    /**
     * The one argument here is named phone, yet like the others it is used as the request target.
     */
    @GET
    Observable<BaseResponse<UserInfoBean>> getUserInfo(String phone);

    @POST
    Observable<BaseResponse<EmptyDataBean>> submitUserForm(String url, Map<String, Object> maps);

    @GET
    Observable<BaseResponse<List<CountryBean>>> getCountryList(String url);

    @POST
    Observable<BaseResponse<PhoneIcodeBean>> getPhoneCode(String url, Map<String, Object> maps);

    @GET
    Observable<BaseResponse<SearchHotBean>> getSearchHot(String url);
    
    //获取白名单
    @GET
    Observable<BaseResponse<WebWhiteListBean>> getWebWhiteList(String url);

    /**
     * Every response is wrapped in BaseResponse, so ResponseObserver checks status and code before
     * onSuccess runs.
     */
    @GET
    Observable<BaseResponse<String>> getRawString(String url);

    @GET
    Observable<BaseResponse<DataListBean<CategorySortBean>>> getCategorySorts(String url);

    @GET
    Observable<BaseResponse<DataListBean<GoodsBean>>> getGoodsList(String url);

    @GET
    Observable<BaseResponse<CenterBaseInfoBean>> getCenterBaseInfo(String url);

    @GET
    Observable<BaseResponse<CenterExtraInfoBean>> getCenterExtraInfo(String url);

    @GET
    Observable<BaseResponse<VersionBean>> getVersion(String url);

    @GET
    Observable<BaseResponse<DataListBean<NoticeListBean>>> getNoticeList(String url);

    @GET
    Observable<BaseResponse<InvateShopBean>> getInvateShop(String url);
    @GET
    Observable<BaseResponse<InvateCommentBean>> getInvateComment(String url);
    @GET
    Observable<BaseResponse<InvateImageBean>> getInvateImage(String url);
}
