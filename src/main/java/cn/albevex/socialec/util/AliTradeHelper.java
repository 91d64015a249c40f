/*
 * Opens trade SDK pages for the cart, the order list, a shop, a product detail or any URL, and
 * starts the SDK lazily the first time it is needed. Callers come in through openTrade with a bean
 * and a numeric type, or through handleUrl with a deep-link URL. The static isInitialized flag
 * decides whether a request goes straight to dispatchTrade or waits for asynchronous
 * initialization first. When payment succeeds on a detail or URL page, the paid order numbers are
 * reported to the backend together with the user id and the rid taken from the request.
 */
package cn.albevex.socialec.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.albevex.jssdk.bean.AliBCBean;

import com.ali.auth.third.core.model.ResultCode;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.taobao.applink.util.TBAppLinkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.user.UserSession;
import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

/**
* @Description 阿里百川Helper类
*/
public class AliTradeHelper {
   /**
    * Only the init success callback sets this flag to true, and init failure sets it back to
    * false. While it is false, each openTrade or un-initialized handleUrl call starts
    * initialization again.
    */
   public static boolean isInitialized = false;

   /**
    * 显示购物车
    *
    * @param activity
    */
   private static void showCart(final Activity activity) {
       // Every show call sends an extra map holding only isv_code, with the same value that init
       // passes to setISVCode.
       Map<String, String> exParams = new HashMap<>();
       exParams.put("isv_code", "myIsvCode");
       // Only the network-unavailable failure code gets a toast here, and success is ignored. The
       // cart is also the one page that dispatchTrade opens without a bean.
       AlibcTrade.show(activity, new AlibcMyCartsPage(), new AlibcShowParams(OpenType.Native,
               false), null, exParams, new AlibcTradeCallback() {
           @Override
           public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
           }

           @Override
           public void onFailure(int code, String msg) {
               if (code == ResultCode.NETWORK_NOT_AVAILABLE.code) {
                   Toast.makeText(activity, "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528", Toast.LENGTH_SHORT).show();
               }

           }
       });
   }

   /**
    * 显示订单
    *
    * @param activity
    * @param page
    * @param isAllOrder
    */
   private static void showOrders(final Activity activity, int page, Boolean isAllOrder) {
       Map<String, String> exParams = new HashMap<>();
       exParams.put("isv_code", "myIsvCode");
       // page and isAllOrder come from bean.status and bean.allorder through dispatchTrade type 4,
       // and they are passed through unchanged.
       AlibcTrade.show(activity, new AlibcMyOrdersPage(page, isAllOrder), new AlibcShowParams(OpenType.Native, false),
               null, exParams, new AlibcTradeCallback() {
           @Override
           public void onFailure(int code, String msg) {
               if (code == ResultCode.NETWORK_NOT_AVAILABLE.code) {
                   Toast.makeText(activity, "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528", Toast.LENGTH_SHORT).show();
               }
           }

           @Override
           public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
           }
       });
   }

   /**
    * 阿里打底SDK
    * @param activity
    * @param bean
    */
    public static void openTrade(final Activity activity, final AliBCBean bean, final int type) {
        // Fast path, taken once the SDK has reported successful init. The page opens synchronously
        // on this call.
        if (isInitialized) {
            dispatchTrade(activity, bean, type);
        } else {
            // Initialization is asynchronous, so openTrade returns before any page is shown. The
            // captured activity, bean and type are used later, inside onSuccess.
            AlibcTradeSDK.asyncInit(TBAppLinkUtil.getApplication(), new AlibcTradeInitCallback() {
                @Override
                public void onSuccess() {
                    // SDK options are set before the flag is raised and before the first dispatch,
                    // so the first page already opens with this configuration.
                    AlibcTradeSDK.setForceH5(false);
                    AlibcTaokeParams taokeParams = new AlibcTaokeParams();
                    taokeParams.setPid("YOUR_TAOKE_PID");
                    AlibcTradeSDK.setTaokeParams(taokeParams);
                    AlibcTradeSDK.setISVCode("myIsvCode");
                    // The flag is raised before dispatching, so any later call takes the fast
                    // path.
                    isInitialized = true;
                    dispatchTrade(activity, bean, type);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // If init fails, the requested page is not shown and no message is displayed.
                    // The request is simply dropped.
                    isInitialized = false;
                }
            });
        }
    }

   /**
    * 显示店铺
    *
    * @param activity
    * @param shopId
    */
   private static void showShop(final Activity activity, final String shopId) {
       // Same callback pattern as showCart. shopId arrives non-empty, because dispatchTrade checks
       // it first.
       Map<String, String> exParams = new HashMap<>();
       exParams.put("isv_code", "myIsvCode");
       AlibcTrade.show(activity, new AlibcShopPage(shopId), new AlibcShowParams(OpenType.Native, false),
               null, exParams, new AlibcTradeCallback() {
           @Override
           public void onFailure(int code, String msg) {
               if (code == ResultCode.NETWORK_NOT_AVAILABLE.code) {
                   Toast.makeText(activity, "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528", Toast.LENGTH_SHORT).show();
               }
           }

           @Override
           public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
           }
       });
   }

   /**
    * 显示商品详情
    *
    * @param activity
    * @param id
    */
   private static void showDetail(final Activity activity, String id, final String rid) {

       Map<String, String> exParams = new HashMap<>();
       exParams.put("isv_code", "myIsvCode");
       // The callback handles two failure codes independently, 10008 and network-unavailable, and
       // each one gets its own toast.
       AlibcTrade.show(activity, new AlibcDetailPage(id), new AlibcShowParams(OpenType.Native, false),
               null, exParams, new AlibcTradeCallback() {
           @Override
           public void onFailure(int code, String msg) {
               if (code == 10008) {
                   Toast.makeText(activity, "\u786e\u8ba4\u4ea4\u6613\u8ba2\u5355\u5931\u8d25", Toast.LENGTH_SHORT).show();
               }
               if (code == ResultCode.NETWORK_NOT_AVAILABLE.code) {
                   Toast.makeText(activity, "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528", Toast.LENGTH_SHORT).show();
               }
           }

           @Override
           public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
               Toast.makeText(activity, "\u652f\u4ed8\u6210\u529f", Toast.LENGTH_SHORT).show();
               // paySuccessOrders can be null or empty, and in that case nothing is reported.
               List<String> paySuccessOrders = alibcTradeResult.payResult.paySuccessOrders;
               if (paySuccessOrders != null && paySuccessOrders.size() > 0) {
                   // 订单号列表转为逗号分隔的字符串
                   String s = paySuccessOrders.toString();
                   s = s.replace("[", "");
                   s = s.replace("]", "");
                   // rid is the value the caller captured from the deep link or the bean, and it
                   // may be null if none was given.
                   reportOrder(activity, rid, s);
               }
           }
       });
   }

    /**
     * Does nothing unless the URL contains the SDK scheme. context must be an Activity, because it
     * is cast for every page call. A non-empty goods_id selects the detail page, and otherwise the
     * url parameter is opened as a page.
     */
    public static void handleUrl(Context context, String url) {
        if (url.contains(ApiUrls.alibaichuanScheme)) {
            Uri uri = Uri.parse(url);

            String buyUrl = uri.getQueryParameter("url");   //打开指定的url
            String rid = uri.getQueryParameter("rid");
            String goods_id = uri.getQueryParameter("goods_id");   //打开url对应的详情页

            if (isInitialized) {
                if (TextUtils.isEmpty(goods_id))
                    showPage((Activity) context, buyUrl, rid);
                else
                    showDetail((Activity) context, goods_id, rid);
            } else {
                // The bean carries the query values across asynchronous init. Type 5 and type 1
                // map in dispatchTrade to the same showPage and showDetail branches as the
                // initialized path.
                AliBCBean bean = new AliBCBean();
                bean.goods_id = goods_id;
                bean.rid = rid;
                bean.url = buyUrl;
                if (TextUtils.isEmpty(goods_id))
                    openTrade((Activity) context, bean, 5);
                else
                    openTrade((Activity) context, bean, 1);
            }
        }

    }

    /**
     * Type codes: 3 is the cart and needs no bean, 1 is detail, 2 is shop, 4 is orders and 5 is an
     * arbitrary URL. Any other type, or a null bean with a type other than 3, shows nothing. An
     * empty id or url in types 1, 2 and 5 is skipped without any message.
     */
    public static void dispatchTrade(final Activity activity, final AliBCBean bean, int type) {
        // 3: 购物车
        if (3 == type) {
            showCart(activity);
        } else if (bean != null) {
            switch (type) {
                case 1: // 商品详情
                    String goods_id = bean.goods_id;
                    String rid = bean.rid;

                    if (!TextUtils.isEmpty(goods_id))
                        showDetail(activity, goods_id, rid);
                    break;
                case 2: // 店铺
                    String shopId = bean.shopid;
                    if (!TextUtils.isEmpty(shopId))
                        showShop(activity, shopId);
                    break;

                case 4: // 订单
                    showOrders(activity, bean.status, bean.allorder);
                    break;
                case 5: // 指定页面
                    String url = bean.url;
                    String rid2 = bean.rid;
                    if (!TextUtils.isEmpty(url))
                        showPage(activity, url, rid2);
                    break;

            }
        }

    }

    /**
     * 显示任意页面
     * @param activity
     * @param url
     * @param rid
     */

    private static void showPage(final Activity activity, String url, final String rid) {
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "myIsvCode");
        // Wraps any URL in a generic page. Its callback mirrors showDetail, including the order
        // report on payment success.
        AlibcPage basePage = new AlibcPage(url);
        AlibcTrade.show(activity, basePage, new AlibcShowParams(OpenType.Native, false),
                null, exParams, new AlibcTradeCallback() {
            @Override
            public void onFailure(int code, String msg) {
                if (code == 10008) {
                    Toast.makeText(activity, "\u786e\u8ba4\u4ea4\u6613\u8ba2\u5355\u5931\u8d25", Toast.LENGTH_SHORT).show();
                }
                if (code == ResultCode.NETWORK_NOT_AVAILABLE.code) {
                    Toast.makeText(activity, "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                Toast.makeText(activity, "\u652f\u4ed8\u6210\u529f", Toast.LENGTH_SHORT).show();
                List<String> paySuccessOrders = alibcTradeResult.payResult.paySuccessOrders;
                if (paySuccessOrders != null && paySuccessOrders.size() > 0) {
                    // 订单号列表转为逗号分隔的字符串
                    String s = paySuccessOrders.toString();
                    s = s.replace("[", "");
                    s = s.replace("]", "");
                    reportOrder(activity, rid, s);
                }
            }
        });
    }

    /**
     * Builds the parameters uid, rid and order_sn, signs them against buyTradeSuccessUrl, and
     * sends the result through reportTradeSuccess on the schedulers given by RxUtils. Only
     * onSuccess is overridden, and it leaves the response unused.
     */
    private static void reportOrder(Context context, String rid, String orders) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserSession.getInstance(context).getUid());
        map.put("rid", rid);
        map.put("order_sn", orders);
        String sign = RequestHelper.signGetUrl(ApiUrls.buyTradeSuccessUrl, map);
        ApiClient.getInstance().getApiService()
                .reportTradeSuccess(sign)
                .compose(RxUtils.rxSchedulerObservable())
                .subscribe(new ResponseObserver<BaseResponse<String>>(null) {
                    @Override
                    public void onSuccess(BaseResponse<String> o) {

                    }
                });
    }


}
