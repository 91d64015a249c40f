/*
 * Turns goods detail page actions into signed calls on the GoodsDetailsApi service. Each method
 * fills a HashMap with the endpoint's parameters. For GET endpoints it folds the map into the URL
 * with RequestHelper.signGetUrl. For POST endpoints it sends the plain URL together with the map
 * returned by RequestHelper.addSignParams. Every resulting Observable then goes through
 * RxUtils.rxSchedulerObservable before it is returned.
 */
package cn.albevex.socialec.module.goodsdetails.request;

import cn.albevex.socialec.MyApplication;
import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.module.goodsdetails.bean.AddCartBean;
import cn.albevex.socialec.module.goodsdetails.bean.BaseGoodsDetailsBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsBaseInfoBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetAddressListBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetCommentBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetDesc;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsProductsByBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsPrpmotionBean;
import cn.albevex.socialec.module.goodsdetails.bean.ShippingAddressBean;
import cn.albevex.socialec.module.goodsdetails.bean.SkuBean;
import cn.albevex.socialec.module.goodsdetails.api.GoodsDetailsUrls;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

import util.DeviceInfo;

public class GoodsDetailsRequest {

    /**
     * Builds the add-to-cart body from the chosen SKU. The int values buyNum and promotion_type
     * are sent as strings, and the other SKU fields are passed exactly as their getters return
     * them.
     */
    public Observable<BaseResponse<AddCartBean>> addToCart(SkuBean skuBean, int buyNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("product_id", skuBean.getProduct_id());
        // For example, a buyNum of 3 is stored as the string "3".
        map.put("number", String.valueOf(buyNum));
        map.put("promotion_type", String.valueOf(skuBean.getPromotion_type()));
        map.put("promotion_id", skuBean.getPromotion_id());
        map.put("is_gift", skuBean.getIs_gift());
        map.put("promotion_dimension_id", skuBean.getPromotion_dimension_id());

        String url = GoodsDetailsUrls.addCartUrl;
        // Signing must happen after every put, because the signed map is what gets sent; a field
        // added to the raw map afterwards would not be sent.
        Map<String, Object> signParams = RequestHelper.addSignParams(map);
        // All methods here end with the same service lookup and the same RxUtils scheduler
        // transformer.
        return ApiClient.getInstance().getGoodsDetailsService()
                .addToCart(url, signParams)
                .compose(RxUtils.rxSchedulerObservable());
    }

    public Observable<BaseResponse<GoodsDetailsBaseInfoBean>> getGoodsBaseInfo(String goods_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", goods_id);

        // The query is built from the map as it is at this point, so all parameters must be added
        // before this call.
        String url = RequestHelper.signGetUrl(GoodsDetailsUrls.goodsBaseInfoUrl, map);
        return ApiClient.getInstance().getGoodsDetailsService()
                .getGoodsBaseInfo(url)
                .compose(RxUtils.rxSchedulerObservable());
    }

    /**
     * Sends either device coordinates or a shipping address, chosen by location_type and by
     * whether an address was given.
     */
    public Observable<BaseResponse<GoodsDetailsProductsByBean>> getProductsByGoodsId(String goods_id, int location_type, ShippingAddressBean shippingAddressBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", goods_id);
        map.put("location_type", String.valueOf(location_type));
        // Device coordinates are used when location_type is 1 or when no address is given. For
        // example, location_type 2 with a null address still sends longitude and latitude, while
        // location_type stays "2".
        if(location_type==1 || shippingAddressBean==null){
            map.put("longitude", DeviceInfo.getInstance(MyApplication.getAppContext()).getLongitude());
            map.put("latitude", DeviceInfo.getInstance(MyApplication.getAppContext()).getLatitude());
        }else {
            // The key styles are mixed (provinceId next to province_name), and the district id
            // goes under countyId. These exact keys make up the query string.
            map.put("provinceId", shippingAddressBean.getProvince_id());
            map.put("province_name", shippingAddressBean.getProvince_name());
            map.put("cityId", shippingAddressBean.getCity_id());
            map.put("city_name", shippingAddressBean.getCity_name());
            map.put("countyId", shippingAddressBean.getDistrict_id());
            map.put("district_name", shippingAddressBean.getDistrict_name());
            map.put("townId", shippingAddressBean.getTown_id());
            map.put("town_name", shippingAddressBean.getTown_name());
            map.put("address_type", shippingAddressBean.getAddress_type());
        }
        // The coordinate and address keys are never both present, because exactly one branch of
        // the if above fills the map.
        String url = RequestHelper.signGetUrl(GoodsDetailsUrls.productsUrl, map);
        return ApiClient.getInstance().getGoodsDetailsService()
                .getProductsByGoodsId(url)
                .compose(RxUtils.rxSchedulerObservable());
    }

    /**
     * Both parameters are passed through as strings without checks and sent to the
     * getAddressByParentId endpoint.
     */
    public Observable<BaseResponse<GoodsDetailsGetAddressListBean>> getAddressList(String parent_id, String address_type) {
        Map<String, Object> map = new HashMap<>();
        map.put("parent_id", parent_id);
        map.put("address_type", address_type);
        String url = RequestHelper.signGetUrl(GoodsDetailsUrls.addressUrl, map);
        return ApiClient.getInstance().getGoodsDetailsService()
                .getAddressByParentId(url)
                .compose(RxUtils.rxSchedulerObservable());
    }

    public Observable<BaseResponse<GoodsDetailsPrpmotionBean>> getDetailPromotion(String goods_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", goods_id);
        String url = RequestHelper.signGetUrl(GoodsDetailsUrls.detailPromotionUrl, map);
        return ApiClient.getInstance().getGoodsDetailsService()
                .getDetailPromotion(url)
                .compose(RxUtils.rxSchedulerObservable());
    }

    /**
     * Unlike the other look-ups, this one is sent as a signed POST body, with the key couponId.
     */
    public Observable<BaseResponse<BaseGoodsDetailsBean>> getCoupon(String couponId) {
        Map<String, Object> map = new HashMap<>();
        map.put("couponId", couponId);
        String url = GoodsDetailsUrls.couponUrl;
        Map<String, Object> signParams = RequestHelper.addSignParams(map);
        return ApiClient.getInstance().getGoodsDetailsService()
                .getCouponById(url, signParams)
                .compose(RxUtils.rxSchedulerObservable());
    }

    /**
     * 详情页商品评价
     */
    public Observable<BaseResponse<GoodsDetailsGetCommentBean>> getGoodsComment(String goods_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", goods_id);
        // Same signed GET pattern as getGoodsBaseInfo, with goods_id as the only parameter.
        String url = RequestHelper.signGetUrl(GoodsDetailsUrls.goodsCommentUrl, map);
        return ApiClient.getInstance().getGoodsDetailsService()
                .getGoodsComment(url)
                .compose(RxUtils.rxSchedulerObservable());
    }

    /**
     * 获取商品的描述富文本
     */
    public Observable<BaseResponse<GoodsDetailsGetDesc>> getGoodsDesc(String goods_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", goods_id);
        // The returned bean carries the rich text description.
        String url = RequestHelper.signGetUrl(GoodsDetailsUrls.goodsDescUrl, map);
        return ApiClient.getInstance().getGoodsDetailsService()
                .getGoodsDesc(url)
                .compose(RxUtils.rxSchedulerObservable());
    }

}
