/*
 * Holds the absolute endpoint URLs for the goods detail module as static strings, each built by
 * appending a path to one base URL.
 */
package cn.albevex.socialec.module.goodsdetails.api;

public class GoodsDetailsUrls {

    /**
     * The other fields are concatenated once, when the class is initialized, so assigning a new
     * value here later does not change any of them.
     */
    public static String apiBaseUrl = "https://api.shop.example/api";

    public static String goodsBaseInfoUrl = GoodsDetailsUrls.apiBaseUrl + "/v1/goods/getGoodsBaseInfo";
    public static String productsUrl = GoodsDetailsUrls.apiBaseUrl + "/v1/goods/getProductsByGoodsId";
    public static String detailPromotionUrl = GoodsDetailsUrls.apiBaseUrl + "/v1/goods/getDetailPromotion";
    public static String couponUrl = GoodsDetailsUrls.apiBaseUrl + "/v1/goods/getCouponById";
    public static String addressUrl = GoodsDetailsUrls.apiBaseUrl + "/v1/address/getAddressByParentId";
    public static String goodsCommentUrl = GoodsDetailsUrls.apiBaseUrl + "/v1/goods/getGoodsComment";
    public static String goodsDescUrl = GoodsDetailsUrls.apiBaseUrl + "/v1/goods/getGoodsDesc";


    /**
     * Used as a POST target, so no query string is ever appended to it.
     */
    public static String addCartUrl = GoodsDetailsUrls.apiBaseUrl + "/v1/cart/add";
}
