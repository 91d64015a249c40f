/*
 * Builds the material circle's requests and hands them to the service obtained from ApiClient. The
 * GET calls collect their parameters in a map and pass it with the endpoint to
 * RequestHelper.signGetUrl, which yields the single URL sent. Publishing instead adds signing
 * fields to the map through addSignParams and posts that map. Every returned Observable is
 * composed with RxUtils.rxSchedulerObservable before the presenters subscribe.
 */
package cn.albevex.socialec.module.materialcircle.remote;

import android.content.Context;

import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.module.materialcircle.api.MaterialUrls;
import cn.albevex.socialec.module.materialcircle.bean.BannerListBean;
import cn.albevex.socialec.module.materialcircle.bean.BaseMaterialBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialCircleCategoryListBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialListBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialShareBean;
import cn.albevex.socialec.module.materialcircle.bean.MyMaterialListBean;
import cn.albevex.socialec.module.materialcircle.bean.UploadImgBean;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.photo.bean.ImageExtraInfoBean;
import cn.albevex.socialec.util.qiniu.bean.UploadMultiToken;

import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

public class MaterialRepository {


    /**
     * There are no parameters, but the empty map still goes through signGetUrl, so this URL is
     * built the same way as the rest.
     */
    public Observable<BaseResponse<MaterialCircleCategoryListBean>> getCategories() {

        HashMap<String, Object> params = new HashMap<>();
        String url = RequestHelper.signGetUrl(MaterialUrls.CATEGORY_URL, params);

        return ApiClient.getInstance().getMaterialCircleService().fetchCategories(url).compose(RxUtils.rxSchedulerObservable());
    }


    /**
     * page_num is sent as a string and page_size as the number 20. id is the previous page's last
     * item id, and the presenters pass an empty string on refresh.
     */
    public Observable<BaseResponse<MyMaterialListBean>> getMyMaterials(int pageNum,String id) {

        Map<String, Object> params = new HashMap<>();
        params.put("page_num",String.valueOf(pageNum));
        params.put("page_size",20);
        params.put("id",id);
        String url = RequestHelper.signGetUrl(MaterialUrls.MY_MATERIALS_URL, params);

        return ApiClient.getInstance().getMaterialCircleService().fetchMyMaterials(url).compose(RxUtils.rxSchedulerObservable());
    }

    /**
     * Uses the same paging fields as getMyMaterials plus goods_id. Callers must pass pageNum
     * before goodsId.
     */
    public Observable<BaseResponse<MaterialListBean>> getGoodsMaterials(int pageNum, String goodsId,String id) {

        Map<String, Object> params = new HashMap<>();
        params.put("page_num",String.valueOf(pageNum));
        params.put("page_size",20);
        params.put("goods_id",goodsId);
        params.put("id",id);
        String url = RequestHelper.signGetUrl(MaterialUrls.GOODS_MATERIALS_URL, params);

        return ApiClient.getInstance().getMaterialCircleService().fetchGoodsMaterials(url).compose(RxUtils.rxSchedulerObservable());
    }


    /**
     * Posts a new material: the current username from UserSession, the goods id, the text, and
     * uploadList serialized to JSON under images_info. params is reassigned to the map that
     * addSignParams returns, and that map is what gets sent. The URL itself is not signed.
     */
    public Observable<BaseResponse<BaseMaterialBean>> publishMaterial(Context context, String goodsId, String content, ArrayList<UploadImgBean> uploadList) {

        Map<String, Object> params = new HashMap<>();
        params.put("username", UserSession.getInstance(context).getUsername());
        params.put("goods_id", goodsId);
        params.put("content", content);
        params.put("images_info", new Gson().toJson(uploadList));

        String url = MaterialUrls.PUBLISH_URL;
        params = RequestHelper.addSignParams(params);

        return ApiClient.getInstance().getMaterialCircleService().publishMaterial(url, params).compose(RxUtils.rxSchedulerObservable());
    }


    public Observable<BaseResponse<BannerListBean>> getBanners(String adtype) {
        Map<String, Object> params = new HashMap<>();
        params.put("ad_type", adtype);

        String url = RequestHelper.signGetUrl(MaterialUrls.BANNER_URL, params);

        return ApiClient.getInstance().getMaterialCircleService().fetchBanners(url).compose(RxUtils.rxSchedulerObservable());
    }

    /**
     * Takes the category id first, then the page number and cursor id, an order that differs from
     * getGoodsMaterials.
     */
    public Observable<BaseResponse<MaterialListBean>> getCategoryMaterials(String categoryId,int pageNum, String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", categoryId);
        params.put("page_num", String.valueOf(pageNum));
        params.put("page_size", 20);
        params.put("id",id);

        String url = RequestHelper.signGetUrl(MaterialUrls.CATEGORY_MATERIALS_URL, params);

        return ApiClient.getInstance().getMaterialCircleService().fetchCategoryMaterials(url).compose(RxUtils.rxSchedulerObservable());
    }

    /**
     * Sends the image descriptions as JSON inside the signed GET URL, so a longer list makes a
     * longer URL.
     */
    public Observable<BaseResponse<UploadMultiToken>> getUploadTokens(List<ImageExtraInfoBean> infoBeanList) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("images_info",new Gson().toJson(infoBeanList));
        String url = RequestHelper.signGetUrl(MaterialUrls.UPLOAD_TOKEN_URL, params);

        return ApiClient.getInstance().getMaterialCircleService().fetchUploadTokens(url).compose(RxUtils.rxSchedulerObservable());
    }

    /**
     * Only goods_id is sent. The position argument that the presenters carry stays on the client.
     */
    public Observable<BaseResponse<MaterialShareBean>> getMaterialShare(String goodsId) {

        Map<String, Object> params = new HashMap<>();
        params.put("goods_id", goodsId);

        String url = RequestHelper.signGetUrl(MaterialUrls.SHARE_URL, params);

        return ApiClient.getInstance().getMaterialCircleService().fetchMaterialShare(url).compose(RxUtils.rxSchedulerObservable());

    }
}
