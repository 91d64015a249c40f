/*
 * Static catalogue of server endpoints, most built by appending a path to one of three base URLs:
 * passport, API or van. Derived fields are computed from the bases in declaration order when the
 * class loads. Reassigning a non-final base such as apiBaseUrl later therefore leaves every URL
 * already built from it unchanged. Note the slash convention: passportBaseUrl and vanBaseUrl end
 * with a slash, so their paths do not start with one. apiBaseUrl has none, so each path appended
 * to it begins with a slash.
 */
package cn.albevex.socialec.config;

import android.os.Build;

public class ApiUrls {

    /**
     * 账号域名
     */
    public static String passportBaseUrl = "https://passport.appsite.example/";
    /**
     * Example: apiBaseUrl plus "/v1/cart/list" yields a URL ending in "/api/v1/cart/list", with
     * exactly one slash between the parts.
     */
    public static String apiBaseUrl = "https://xapi.mallsite.example/api";
    public static String mockBaseUrl = "http://mock.corp.appsite.example/mock/5bf371750ac18d1ad9544849/xapi.mallsite.example";

    /**
     * Final but derived from the non-final passportBaseUrl, so it keeps whatever value
     * passportBaseUrl held at class initialization.
     */
    public static final String registerUrl = passportBaseUrl + "appindex/register";
    public static final String indexUrl = passportBaseUrl + "appindex/index";
    /**
     * 阿里百川URL schema
     */
    public static String alibaichuanScheme = "q://alibaichuan";
    /**
     * 购物van域名
     */
    public static String vanBaseUrl = "https://van.appsite.example/mai-mapi/api/";
    /* 购买上报 */
    public static String buyTradeSuccessUrl = vanBaseUrl + "buy/buyTradeSuccess";

    /**
     * Computed once at class load from the device's release string; for example, release 9
     * produces a user agent starting "Mozilla/5.0 (Android 9; Mobile)".
     */
    public static final String userAgent = "Mozilla/5.0 (Android " + Build.VERSION.RELEASE + "; Mobile)  mmq/6.0.0 Firefox/41.0";

    /**
     * 从后台获取H5页面跳转映射表
     */
    public static String urlSchemeUrl = apiBaseUrl + "/v1/client/getUrlScheme";
    /**
     * The protocol and privacy pages are absolute literals, independent of every base URL above.
     */
    public static String protocolUrl = "https://app.appsite.example/community_protocol.html";
    public static String privacyPolicyUrl = "https://app.appsite.example/privacy-policy.html";
    /**
     * Written out in full rather than derived from passportBaseUrl, so changing that base does not
     * move this URL.
     */
    public static String findPasswordUrl = "https://passport.appsite.example/wapindex/findPassword?ec_app=1";

    /**
     * User endpoints share the apiBaseUrl prefix and the "/v1/user/" path segment.
     */
    public static String syncUserUrl = apiBaseUrl + "/v1/user/syncUser";
    public static String bindIcodeUrl = apiBaseUrl + "/v1/user/bindIcode";
    public static String baseUserInfoUrl = apiBaseUrl + "/v1/user/baseUserInfo";
    public static String checkPhoneIcodeUrl = apiBaseUrl + "/v1/user/checkPhoneIcode";

    /**
     * 搜索热词
     */
    public static String hotKeywordUrl = apiBaseUrl + "/v1/search/getHotKeyword";

    /**
     * 初始化接口
     */
    public static String initUrl = apiBaseUrl + "/v1/init/getInit";
    /**
     * 首页
     */
    public static String indexDataUrl = apiBaseUrl + "/v1/home/getIndexData";
    /**
     * 首页推荐商品列表
     */
    public static String recommendGoodsListUrl = apiBaseUrl + "/v1/home/getRecommenGoodsList";
    /**
     * 超值活动
     */
    public static String promotionInfosUrl = apiBaseUrl + "/v1/goods/getPromotionInfos";
    /**
     * 根据分类获取商品信息
     */
    public static String goodsListByCategoryUrl = apiBaseUrl + "/v1/home/getGoodsListByCategoryId";

    /**
     * 根据关键词搜索商品列表
     */
    public static String searchGoodsListUrl = apiBaseUrl + "/v1/search/searchGoodsList";

    /**
     * 购物车
     */
    public static String cartGoodsListByShippingUrl = apiBaseUrl + "/v1/cart/getGoodsListByShippingId";
    /**
     * Cart endpoints all sit under "/v1/cart/"; each is a separate field, so adding an operation
     * means adding a field.
     */
    public static String cartListUrl = apiBaseUrl + "/v1/cart/list";
    public static String cartSelectUrl = apiBaseUrl + "/v1/cart/select";
    public static String cartUpdateUrl = apiBaseUrl + "/v1/cart/update";
    public static String cartDelUrl = apiBaseUrl + "/v1/cart/del";
    public static String cartNumUrl = apiBaseUrl + "/v1/cart/getCartNum";

    /**
     * 商品分类数据
     */
    public static String categoryDataUrl = apiBaseUrl + "/v1/category/getCategoryData";
    /**
     * 获取某个分类下面的商品列表
     */
    public static String categoryLinkGoodsUrl = apiBaseUrl + "/v1/category/getLinkGoodsByCategoryId";

    /**
     * 获取基本账户信息
     */
    public static String baseInfoUrl = apiBaseUrl + "/v1/user/baseInfo";
    /**
     * 获取拓展信息
     */
    public static String extraInfoUrl = apiBaseUrl + "/v1/user/extraInfo";

    /**
     * 检测版本号接口
     */
    public static final String versionUrl = apiBaseUrl + "/v1/user/getVersion";

    /**
     * 获取pms list url
     */
    public static final String pmsListUrl = apiBaseUrl + "/v1/pms/getList";

    /**
     * 邀请页面基本数据接口
     */
    public static final String invitePageBaseUrl = apiBaseUrl + "/v1/user/invitePageBase";

    /**
     * 邀请记录地址
     */
    public static final String inviteUserRecordsUrl = apiBaseUrl + "/v1/user/inviteUserRecords";

    /**
     * 邀请分享地址
     */
    public static final String shareImageUrl = apiBaseUrl + "/v1/user/getShareImage";

    /**
     * 马币兑换接口
     */
    public static final String buyMmcUrl = apiBaseUrl + "/v1/checkout/buyMmc";

    /**
     * 马币抵扣
     */
    public static final String addMmcUrl = apiBaseUrl + "/v1/checkout/addMmc";

    /**
     * 订单支付
     */
    public static final String orderPayUrl = apiBaseUrl + "/v1/order/orderPay";

    /**
     * 结算页数据
     */
    public static final String checkoutIndexUrl = apiBaseUrl + "/v1/checkout/index";

    /**
     * 订单提交
     */
    public static final String checkoutSubmitUrl = apiBaseUrl + "/v1/checkout/submit";

    /**
     * 立即购买 -- 确认优惠券
     */
    public static final String buynowConfirmCouponUrl = apiBaseUrl + "/v1/checkout/buynowConfirmCoupon";

    /**
     * 重新选择优惠券
     */
    public static final String confirmCouponUrl = apiBaseUrl + "/v1/checkout/confirmCoupon";

    /**
     * 支付成功
     */
    public static final String paySuccessUrl = apiBaseUrl + "/v1/order/paySuccess";

    /**
     * 获取支付地址
     */
    public static final String checkoutPayUrl = apiBaseUrl + "/v1/checkout/getPayUrl";

    /**
     * 白名单
     */
    public static final String whiteListUrl = apiBaseUrl + "/v1/mjssdk/getWhiteList";


}
