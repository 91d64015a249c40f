/*
 * Declares the material circle's network calls as reactive endpoints. Each method takes a complete
 * request URL and returns an Observable that emits one BaseResponse wrapping the matching bean.
 * MaterialRepository builds the signed URLs and parameter maps before calling in. The GET and POST
 * annotations from the rxokhttp library choose the HTTP method for each call.
 */
package cn.albevex.socialec.module.materialcircle.api;

import cn.albevex.socialec.module.materialcircle.bean.BannerListBean;
import cn.albevex.socialec.module.materialcircle.bean.BaseMaterialBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialCircleCategoryListBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialListBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialShareBean;
import cn.albevex.socialec.module.materialcircle.bean.MyMaterialListBean;
import cn.albevex.socialec.util.qiniu.bean.UploadMultiToken;

import io.reactivex.Observable;

import java.util.Map;

import network.response.BaseResponse;
import network.rxokhttp.annotation.GET;
import network.rxokhttp.annotation.POST;

public interface MaterialApi {
    @GET
    Observable<BaseResponse<MaterialCircleCategoryListBean>> fetchCategories(String url);

    /**
     * Unlike the GET calls, the parameters travel in params rather than in the URL. The repository
     * adds the signing fields to that map first.
     */
    @POST
    Observable<BaseResponse<BaseMaterialBean>> publishMaterial(String url, Map<String, Object> params);

    @GET
    Observable<BaseResponse<BannerListBean>> fetchBanners(String url);

    @GET
    Observable<BaseResponse<MaterialListBean>> fetchCategoryMaterials(String url);

    @GET
    Observable<BaseResponse<MyMaterialListBean>> fetchMyMaterials(String url);

    @GET
    Observable<BaseResponse<MaterialListBean>> fetchGoodsMaterials(String url);

    @GET
    Observable<BaseResponse<MaterialShareBean>> fetchMaterialShare(String url);

    /**
     * The request describes the images to upload as JSON inside the signed URL.
     */
    @GET
    Observable<BaseResponse<UploadMultiToken>> fetchUploadTokens(String url);
}
