/*
 * Turns URLs into in-app navigation. routeUrl matches web URLs against a list of schema entries,
 * each pairing a web path with an app page type; the list is read from cached init data by
 * getInstance. It then reads query parameters to open the matching screen, and sends logged-out
 * users to login first for pages that need an account. handleAppScheme instead handles the app's
 * own scheme by its type parameter and needs no list. Both return true when the URL was consumed,
 * and several branches switch MainActivity tabs by launching it and posting a MainEventBean on
 * EventBus.
 */
package cn.albevex.socialec.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.albevex.socialec.module.base.bean.InitBean;
import cn.albevex.socialec.module.base.bean.SchemaBean;
import cn.albevex.socialec.module.category.activity.CategoryAllActivity;
import cn.albevex.socialec.module.goodsdetails.activity.GoodsDetailsActivity;
import cn.albevex.socialec.module.index.activity.GoodsListActivity;
import cn.albevex.socialec.module.invate.activity.InvateShopActivity;
import cn.albevex.socialec.module.main.activity.MainActivity;
import cn.albevex.socialec.module.main.even.MainEventBean;
import cn.albevex.socialec.module.order.activity.OrderBuyMmcActivity;
import cn.albevex.socialec.module.order.activity.OrderCommitActivity;
import cn.albevex.socialec.module.order.activity.OrderPayActivity;
import cn.albevex.socialec.module.search.activity.SearchActivity;
import cn.albevex.socialec.module.user.LoginActivity;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.cache.CacheManager;

import de.greenrobot.event.EventBus;

import java.util.List;

import util.ListUtils;

public class SchemeRouter {
    /**
     * Lazily created by getInstance and then shared.
     */
    static SchemeRouter instance;
    /**
     * Public and static, so it can be set or replaced from outside; routeUrl returns false while
     * it is null or empty.
     */
    public static List<SchemaBean> schemaList;


    /**
     * Not synchronized. The cache lookup runs only when the instance is first created and the list
     * is still null; later calls never reload it.
     */
    public static SchemeRouter getInstance() {
        if (instance == null) {
            instance = new SchemeRouter();

            if (schemaList == null) {
                // If nothing is cached under this key, schemaList stays null and routeUrl matches
                // nothing.
                InitBean bean = (InitBean) CacheManager.getInstance().getAsObject("cahe_webschema");
                if (bean != null) {
                    schemaList = bean.getList();
                }
            }
        }
        return instance;
    }

    public SchemeRouter() {
    }

    private boolean urlMatches(String wapUrl, String appUrl) {
        //去http://

        int idx = appUrl.indexOf("://");
        if (idx != -1) {
            appUrl = appUrl.substring(idx + 3, appUrl.length());
        }

        //去? 后面的参数
        idx = appUrl.indexOf("?");
        if (idx != -1) {
            appUrl = appUrl.substring(0, idx);
        }

        // The length is taken after the query is cut, so the slash check looks at the last
        // character of the remaining path.
        int length = appUrl.length();

        //去最后一位后面的/

        idx = appUrl.lastIndexOf("/");

        // Only one trailing slash is removed, so "host/path//" becomes "host/path/".
        if (idx != -1 && idx == length - 1) {
            appUrl = appUrl.substring(0, idx);
        }


        return wapUrl.equals(appUrl);
    }

    /**
     * Checks every schema entry against u and acts on the page type of each entry that matches.
     * The loop does not stop at a match, so result holds the value set by the last matching entry.
     * It is false when none match or when u or the list is empty.
     */
    public boolean routeUrl(Activity activity, String u) {
        boolean result = false;
        if (!TextUtils.isEmpty(u) && ListUtils.isNotEmpty(schemaList)) {

            for (SchemaBean bean : schemaList) {
                if (urlMatches(bean.getWap_url(), u)) {
                    Intent intent = new Intent();
                    // Query parameters are read from the full original URL, not from the
                    // normalized form used for matching.
                    Uri uri = Uri.parse(u);
                    switch (bean.getApp_page_type()) {
                        case "index"://首页
                            String act = uri.getQueryParameter("act");
                            // Only the plain home page is handled here; any other act value leaves
                            // the URL unhandled.
                            if (TextUtils.isEmpty(act)//普通首页
                                    || "index".equals(act)) {
                                MainActivity.launch(activity);
                                EventBus.getDefault().post(new MainEventBean(MainEventBean.TAB_INDEX));
                                result = true;
                            } else {
                                result = false;
                            }
                            break;

                        case "category_search"://分类tab
                            activity.startActivity(new Intent(activity, CategoryAllActivity.class));
                            result = true;
                            break;

                        case "cart_list"://购物车

                            // For pages that need an account, a logged-out user is sent to login,
                            // and the URL still counts as handled.
                            if (!UserSession.getInstance(activity).isLoggedIn()) {
                                LoginActivity.start(activity);
                                result = true;

                            } else {
                                MainActivity.launch(activity);
                                EventBus.getDefault().post(new MainEventBean(MainEventBean.TAB_CART));
                                result = true;
                            }
                            break;
                        case "user_center":// 个人中心
                            String act1 = uri.getQueryParameter("act");
                            if (TextUtils.isEmpty(act1)) {
                                MainActivity.launch(activity);
                                EventBus.getDefault().post(new MainEventBean(MainEventBean.CENTER));
                                result = true;
                            } else {
                                result = false;
                            }
                            break;
                        case "category_goods_list"://相关商品

                            String act2 = uri.getQueryParameter("act");

                            if (TextUtils.isEmpty(act2)) {
                                // Without act, a URL carrying any query string is not handled;
                                // only the bare URL opens search.
                                if (u.indexOf("?") != -1) {//有参数
                                    result = false;
                                } else {//没有参数

                                    SearchActivity.start(activity);
                                    result = true;
                                }
                            } else {
                                // When act is set, the order of checks is cate_id first, then
                                // keyword, then act equal to "index", which opens search; anything
                                // else is unhandled. Example: "?act=list&keyword=shoe" has no
                                // cate_id, so it opens the keyword list for "shoe".
                                String cateId = uri.getQueryParameter("cate_id");
                                if (!TextUtils.isEmpty(cateId)) {
                                    intent.putExtra("category_id", cateId);
                                    GoodsListActivity.startByCategory(activity, cateId, "");
                                    result = true;
                                } else {
                                    String word = uri.getQueryParameter("keyword");
                                    if (!TextUtils.isEmpty(word)) {
                                        intent.putExtra("keyword", word);
                                        GoodsListActivity.startByKeyword(activity, word);
                                        result = true;
                                    } else {

                                        if ("index".equals(act2)) {
                                            SearchActivity.start(activity);
                                            result = true;
                                        } else {
                                            result = false;
                                        }
                                    }
                                }
                            }
                            break;

                        case "goods":

                            // The id is passed even when the parameter is absent, in which case it
                            // is null.
                            String id = uri.getQueryParameter("id");
                            intent.putExtra("goods_id", id);
                            GoodsDetailsActivity.launch(activity, id);
                            result = true;
                            break;
                        case "pay":

                            String ctl = uri.getQueryParameter("ctl");
                            // Only a ctl equal to "pay" opens the payment screen, with order_sn
                            // taken from the query.
                            if (TextUtils.isEmpty(ctl) || !"pay".equals(ctl)) {
                                result = false;
                            } else {

                                intent.putExtra("order_sn", uri.getQueryParameter("order_sn"));
                                intent.setClass(activity, OrderPayActivity.class);
                                activity.startActivity(intent);
                                result = true;
                            }
                            break;

                        case "checkout_buynow":

                            if (!UserSession.getInstance(activity).isLoggedIn()) {
                                LoginActivity.start(activity);
                                result = true;

                            } else {
                                String ctl1 = uri.getQueryParameter("ctl");
                                String goodsId = uri.getQueryParameter("goods_id");
                                String productId = uri.getQueryParameter("product_id");

                                // ctl picks the flow: "mmc_buy" goes to the separate buy screen,
                                // while "index" or no ctl goes to order commit as a buy-now
                                // checkout with checkout_type 1. Any other ctl is unhandled.
                                if ("mmc_buy".equals(ctl1)) {
                                    intent.putExtra("product_id", productId);
                                    intent.putExtra("goods_id", goodsId);
                                    OrderBuyMmcActivity.start(activity, intent);
                                    result = true;
                                } else if ("index".equals(ctl1) || TextUtils.isEmpty(ctl1)) {


                                    // Missing query values become null extras; OrderCommitActivity
                                    // receives the whole intent.
                                    String goodsNum = uri.getQueryParameter("goods_number");
                                    String promo_type = uri.getQueryParameter("promotion_type");
                                    String promo_id = uri.getQueryParameter("promotion_id");
                                    String promo_dimen_id = uri.getQueryParameter("promotion_dimension_id");
                                    intent.putExtra("checkout_type", 1);//立即购买
                                    intent.putExtra("goods_id", goodsId);
                                    intent.putExtra("goods_number", goodsNum);
                                    intent.putExtra("product_id", productId);
                                    intent.putExtra("promotion_type", promo_type);
                                    intent.putExtra("promotion_id", promo_id);
                                    intent.putExtra("promotion_dimension_id", promo_dimen_id);
                                    OrderCommitActivity.start(activity, intent);
                                    result = true;
                                } else {
                                    result = false;
                                }

                            }


                            break;

                        case "mmc_buy":

                            if (!UserSession.getInstance(activity).isLoggedIn()) {
                                LoginActivity.start(activity);
                                result = true;

                            } else {
                                // Unlike checkout_buynow, this page type opens the buy screen
                                // without checking ctl.
                                String goodsId = uri.getQueryParameter("goods_id");
                                String productId = uri.getQueryParameter("product_id");

                                intent.putExtra("product_id", productId);
                                intent.putExtra("goods_id", goodsId);
                                OrderBuyMmcActivity.start(activity, intent);
                                result = true;
                            }

                            break;

                        case "invite_fans_page":
                            // No login check is made here. The same mode values appear in
                            // handleAppScheme: 2 for the fans page and 1 for the my_icode branch.
                            InvateShopActivity.start(activity, 2);
                            result = true;
                            break;

                        case "invite_friend_page":

                            if (!UserSession.getInstance(activity).isLoggedIn()) {
                                LoginActivity.start(activity);
                                result = true;

                            } else {

                                // Logged-in users are routed only when act is "my_icode".
                                String ctl1 = uri.getQueryParameter("act");
                                if (!TextUtils.isEmpty(ctl1)
                                        && "my_icode".equals(ctl1)) {
                                    InvateShopActivity.start(activity, 1);
                                    result = true;
                                } else {
                                    result = false;
                                }
                            }
                            break;
                        // A matching entry with an unrecognized page type opens nothing, yet still
                        // reports the URL as handled.
                        default:
                            result = true;
                            break;
                    }


                }
            }
        }
        return result;
    }


    /**
     * Handles the app's own scheme. Only URLs that start with the fixed prefix are considered, and
     * the type query parameter selects the target. Returns false for an empty or foreign URL and
     * for a missing type; every other type, recognized or not, returns true.
     */
    public static boolean handleAppScheme(Activity activity, String url) {
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            // The prefix comparison is case-sensitive.
            if (url.startsWith("shopapp://shop.example")) {
                Intent intent = new Intent();
                Uri uri = Uri.parse(url);
                String type = uri.getQueryParameter("type");
                // A missing type parameter gives null here, and the URL is not handled.
                if (type == null) {
                    return false;
                }
                switch (type) {
                    case "goods":
                        String goodId = uri.getQueryParameter("goods_id");
                        intent.putExtra("goods_id", goodId);
                        GoodsDetailsActivity.launch(activity, goodId);
                        result = true;
                        break;
                    case "category_goods_list":
                        String categoryId = uri.getQueryParameter("category_id");
                        intent.putExtra("category_id", categoryId);
                        GoodsListActivity.startByCategory(activity, categoryId, "");
                        result = true;
                        break;
                    case "search_goods_list":
                        String keyword = uri.getQueryParameter("keyword");
                        intent.putExtra("keyword", keyword);
                        GoodsListActivity.startByKeyword(activity, keyword);
                        result = true;
                        break;
                    case "pay":
                        String orderId = uri.getQueryParameter("order_sn");
                        intent.putExtra("order_sn", orderId);
                        intent.setClass(activity, OrderPayActivity.class);
                        activity.startActivity(intent);
                        result = true;
                        break;
                    // Instead of navigating, hands address_id back as the activity's RESULT_OK
                    // result and finishes it; submit_mmc_order does the same.
                    case "submit_order":
                        String addrId = uri.getQueryParameter("address_id");
                        intent.putExtra("address_id", addrId);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                        result = true;
                        break;
                    case "submit_mmc_order":
                        String addrId2 = uri.getQueryParameter("address_id");
                        intent.putExtra("address_id", addrId2);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                        result = true;
                        break;
                    case "user_center":
                        // The tab cases launch MainActivity and then post the event so the main
                        // screen selects the tab; user_center, index and cart_list differ only in
                        // the event constant.
                        MainActivity.launch(activity);
                        EventBus.getDefault().post(new MainEventBean(MainEventBean.CENTER));
                        result = true;
                        break;
                    case "index":
                        MainActivity.launch(activity);
                        EventBus.getDefault().post(new MainEventBean(MainEventBean.TAB_INDEX));
                        result = true;
                        break;
                    case "invite_fans_page"://我的粉丝
                        InvateShopActivity.start(activity, 2);
                        result = true;
                        break;
                    case "invite_friend_page":
                        // Unlike routeUrl's invite_friend_page, no act parameter is required here.
                        if (!UserSession.getInstance(activity).isLoggedIn()) {// 没登录
                            LoginActivity.start(activity);
                            result = true;
                        } else {//已登录
                            InvateShopActivity.start(activity, 1);
                            result = true;
                        }
                        break;
                    case "search_index":
                        SearchActivity.start(activity);
                        result = true;
                        break;
                    case "cart_list":
                        // No login check is made here, unlike the cart_list branch of routeUrl.
                        MainActivity.launch(activity);
                        EventBus.getDefault().post(new MainEventBean(MainEventBean.TAB_CART));
                        result = true;
                        break;
                    default:
                        // Unknown types are still reported as handled without opening anything.
                        result = true;
                        break;
                }

            } else {
                result = false;
            }
        }

        return result;
    }

}
