/*
 * Keeps a list of URL prefixes paired with app package names, fetched from the server and cached
 * through ObjectCache. handleExternalUrl checks non-http(s) URLs against these prefixes and, for
 * the first prefix that matches, starts a VIEW intent if the paired app is installed. The list is
 * static, so every caller sees the latest successful load.
 */
package cn.albevex.socialec.web.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.albevex.jssdk.util.ApplicationUtil;
import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.util.cache.ObjectCache;
import cn.albevex.socialec.web.bean.WebWhiteBean;
import cn.albevex.socialec.web.bean.WebWhiteListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

/**
 * 类描述:白名单管理类
 *
 */
public class WebWhiteListManager {
    static WebWhiteListManager instance;
    public static List<WebWhiteBean> whiteList = new ArrayList<WebWhiteBean>();

    /**
     * The cached list is read only when whiteList is null at the first getInstance call; the field
     * starts as an empty list.
     */
    public static WebWhiteListManager getInstance() {
        if (instance == null) {
            instance = new WebWhiteListManager();
            if (whiteList == null) {
                whiteList = (List<WebWhiteBean>) ObjectCache.get("cahe_webWhite");
            }
        }
        return instance;
    }


    /**
     * 加载白名单数据
     */
    public void loadWhiteList(Context context) {

        Map<String, Object> pars = new HashMap<>();
        pars.put("status", "1");

        String url = RequestHelper.signGetUrl(ApiUrls.urlSchemeUrl, pars);

        ApiClient.getInstance().getApiService()
                .getWhiteList(url)
                .compose(RxUtils.<BaseResponse<WebWhiteListBean>>rxSchedulerObservable())
                .subscribe(new ResponseObserver<BaseResponse<WebWhiteListBean>>(null) {
                    @Override
                    public void onSuccess(BaseResponse<WebWhiteListBean> response) {
                        if (null != response) {
                            WebWhiteListBean bean = response.data;
                            if (null != bean) {
                                List<WebWhiteBean> allList = bean.list;
                                // An empty or missing server list leaves the current list in place
                                // but is still written to the cache.
                                if ((null != allList && allList.size() > 0)) {
                                    whiteList = allList;
                                }
                                ObjectCache.put("cahe_webWhite", (Serializable) allList);
                            }
                        }
                    }
                }.setSilent(true));
    }


    public boolean handleExternalUrl(final String url, final Context context) {
        if (url == null) return false;
        // http and https URLs return false so the WebView loads them itself.
        if (!isNonWebUrl(url)) {
            return false;
        }
        if (whiteList != null && whiteList.size() > 0) {
            for (int i = 0; i < whiteList.size(); i++) {
                WebWhiteBean webWhiteBean = whiteList.get(i);
                String urlTemp = url;
                int len = "intent://".length();
                int max = urlTemp.length();
                if (urlTemp.startsWith("intent://dangdang://")) {
                    urlTemp = urlTemp.substring(len, max);
                }
                if (urlTemp.startsWith(webWhiteBean.url)) {
                    return openInExternalApp(webWhiteBean, urlTemp, context);
                }
            }
        }
        return false;
    }

    /**
     * Returns true whenever a prefix matched, even if the app is missing or the launch throws, so
     * the caller treats the URL as handled.
     */
    private boolean openInExternalApp(WebWhiteBean bean, String url, Context context) {
        if (ApplicationUtil.checkApkExist(context, bean.package_name)) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
        return true;
    }

    public static boolean isNonWebUrl(final String url) {
        return !(url.startsWith("http://") || url.startsWith("https://"));
    }

}
