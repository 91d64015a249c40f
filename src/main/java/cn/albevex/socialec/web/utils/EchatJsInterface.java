/*
 * Registered as "EchatJsBridge". It receives a JSON string from the page whose "value" field is
 * itself JSON text holding a recordId. It puts that recordId on the CustomerIDBeanList cached
 * under "CusetomerID", or on a new one, and posts the list on the default EventBus.
 */
package cn.albevex.socialec.web.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.albevex.socialec.module.goodsdetails.bean.CustomerIDBeanList;
import cn.albevex.socialec.util.cache.CacheManager;
import cn.albevex.socialec.web.view.MMX5WebView;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class EchatJsInterface {

    private Context context;

    public EchatJsInterface(Context context) {
        this.context = context;
    }

    /**
     * 注册接口
     */
    public void registerInterface(MMX5WebView x5WebView) {
        x5WebView.addJavascriptInterface(this, "EchatJsBridge");
    }

    @JavascriptInterface
    public void callEchatNative(String callback) {
        try {
            // Any parse error or failed cast is swallowed by the empty catch, so bad input posts
            // nothing.
            JSONObject o = new JSONObject(callback);
            // optString yields "" for a missing key. For example,
            // {"value":"{\"recordId\":\"42\"}"} reaches the inner parse and gives recordId "42".
            String value = o.optString("value");
            if (!TextUtils.isEmpty(value)) {
                JSONObject valueJson = new JSONObject(value);
                String recordId = valueJson.optString("recordId");
                if (!TextUtils.isEmpty(recordId)) {
                    // The key must match the one under which the list was stored. A cached object
                    // of another type throws on the cast and is swallowed.
                    CustomerIDBeanList customerIDBeanList = (CustomerIDBeanList) CacheManager.getInstance().get("CusetomerID");
                    if (customerIDBeanList != null) {
                        customerIDBeanList.setRecordId(recordId);
                    }else{
                        // With nothing cached, a fresh list carrying only the recordId is posted.
                        // It is not put into the cache.
                        customerIDBeanList = new CustomerIDBeanList();
                        customerIDBeanList.setRecordId(recordId);
                    }
                    //post EventBus
                    EventBus.getDefault().post(customerIDBeanList);
                }
            }
        } catch (Exception e) {
        }
    }
}
