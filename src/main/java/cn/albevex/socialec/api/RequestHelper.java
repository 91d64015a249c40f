/*
 * Builds the query strings and request bodies that API calls carry. buildClientUrl only adds a
 * client type. signGetUrl and buildSignedUrl pass through addDefaultParams to addAuthParams, which
 * adds device and login fields, then to addSignature. addSignature adds statistics, version and
 * timestamp fields and finishes with either a sign or a token, and UrlBuilder then appends
 * everything to the URL. encryptRequest instead serializes the map to JSON and encrypts it through
 * JCC, using RSA without an auth token and AES with one, and returns Base64 text. The signing and
 * encryption paths write into the caller's map, so a reused map carries fields from earlier
 * requests.
 */
package cn.albevex.socialec.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import cn.albevex.framework.jnibridge.JCC;
import cn.albevex.httpext.test.util.NetworkUtils;
import cn.albevex.socialec.MyApplication;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.DisplayUtil;
import cn.albevex.socialec.util.ScreenUtil;
import cn.albevex.socialec.util.TimeUtils;

import com.google.gson.Gson;

import identity.IdentityCache;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import util.DeviceInfo;
import util.sign.SignUtils;
import util.sign.TokenUtils;

/**
 * 类作用：创建请求Url、签名及加密请求参数。
 */
public class RequestHelper {


    /**
     * The result has the shape "pt/<versionName> (android;android <release>;<screen size>)".
     * ApiClient passes it to HttpsUtils.
     */
    public static String getUserAgent() {
        StringBuffer sb = new StringBuffer();
        sb.append("pt/")
                .append(ScreenUtil.getVersionName(MyApplication.getAppContext()))
                .append(" (")
                .append("android;")
                .append("android " + Build.VERSION.RELEASE + ";")
                .append(DisplayUtil.getScreenSize(MyApplication.getAppContext()))
                .append(")");
        return sb.toString();
    }

    /**
     * 添加客户端类型
     */
    public static String buildClientUrl(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("client_type", "ec_android");
        return UrlBuilder.buildUrl(url, params);
    }

    /**
     * 参数只有Get请求才能使用
     *
     * @param url    请求链接
     * @param params 参数
     * @return 带签名参数的url
     */
    public static String signGetUrl(String url, Map<String, Object> params) {
        // The marker key sends addSignature down its sign branch, where the key is removed before
        // the URL is built. Type 1 is passed through to the signer.
        params.put("requesthelper_isnewapi", "requesthelper_isnewapi");
        return buildSignedUrl(url, params, 1);
    }

    /**
     * type is forwarded unchanged to SignUtils.getSign or TokenUtils.getToken.
     */
    public static String buildSignedUrl(String url, Map<String, Object> params, int type) {
        return UrlBuilder.buildUrl(url, addDefaultParams(params, type));
    }

    public static String encryptBody(Map<String, Object> params) {
        return encryptRequest(params, null);
    }

    /**
     * A null or empty authToken selects the RSA branch, which adds only request_time. Otherwise
     * the map also gets client, device and statistics fields and is AES-encrypted with the token's
     * characters as the key. If JCC returns null, the result is the empty string.
     */
    public static String encryptRequest(Map<String, Object> params, String authToken) {
        String tmp = "";

        Context context = MyApplication.getAppContext();
        Gson gson = new Gson();
        if (TextUtils.isEmpty(authToken)) {
            // rsa encrypt
            params.put("request_time", TimeUtils.getTimestamp(context));
            byte[] rsaToken = JCC.encryptByRsa("preg_private_key", 0, gson.toJson(params).toString().getBytes());
            if (rsaToken != null) {
                // Base64.DEFAULT inserts line breaks into long output and ends with a newline.
                tmp = new String(Base64.encode(rsaToken, Base64.DEFAULT));
            }

        } else {
            // aes encrypt
            params.put("request_time", TimeUtils.getTimestamp(context));
            params.put("os_version", Build.VERSION.RELEASE);
            params.put("app_client_version", ScreenUtil.getVersionName(context));
            params.put("device_id", DeviceInfo.getInstance(context).getDeviceId());
            params.put("app_source", "ec_android");
            params.put("network_type", NetworkUtils.getNetworkType(context));
            addStatisticsParams(params);
            // app_token_type=hash is added only when the session has no stored app auth token,
            // even though a token argument was passed here.
            if (TextUtils.isEmpty(UserSession.getInstance(context).getAppAuthToken())) {
                params.put("app_token_type", "hash");
            }
            String sparams = gson.toJson(params).toString();
            byte[] aesToken = JCC.encryptByAes(authToken.toCharArray(), sparams.getBytes());
            if (aesToken != null) {
                tmp = new String(Base64.encode(aesToken, Base64.DEFAULT));
            }
        }
        return tmp;
    }

    /**
     * device_id is always set. uid and app_auth_token are set only for a logged-in session. A
     * non-null "hash" entry is copied to app_auth_token unless that key already exists. If there
     * is no "hash" key at all, the session's token is used instead.
     */
    public static Map<String, Object> addAuthParams(Map<String, Object> params, int type) {
        UserSession userSession = UserSession.getInstance(MyApplication.getAppContext());

        params.put("device_id", DeviceInfo.getInstance(MyApplication.getAppContext()).getDeviceId());

        if (userSession.isLoggedIn()) {
            String uid = userSession.getUid();
            if (!TextUtils.isEmpty(uid)) {
                params.put("uid", uid);
            }

            if (params.containsKey("hash")) {
                if (params.get("hash") != null && !params.containsKey("app_auth_token")) {
                    params.put("app_auth_token", params.get("hash"));
                }
            } else {
                String hash = userSession.getAppAuthToken();
                if (!TextUtils.isEmpty(hash)) {
                    params.put("app_auth_token", hash);
                }
            }
        }
        return addSignature(params, type);
    }

    /**
     * Removes null values and empty strings from params itself, through the iterator. With encode
     * true, it returns a new map of the remaining values, encoded as UTF-8 with + changed to %20,
     * * to %2A and %7E to ~, so "a b*" becomes "a%20b%2A". With encode false, it returns null and
     * only the pruning matters.
     */
    private static Map<String, Object> encodeParams(Map<String, Object> params, boolean encode) {
        Map tempParams = null;
        try {
            if (encode) {
                tempParams = new HashMap<String, Object>();
            }
            Iterator<Map.Entry<String, Object>> iter = params.entrySet().iterator();
            Map.Entry<String, Object> entry;

            while (iter.hasNext()) {
                entry = iter.next();
                if (entry.getValue() == null || (entry.getValue() instanceof String && TextUtils.isEmpty((String) entry.getValue()))) {
                    iter.remove();
                } else {
                    if (encode) {
                        String value = URLEncoder.encode(entry.getValue().toString(), "UTF-8");
                        tempParams.put(entry.getKey(), value.replace("+", "%20").replace("*", "%2A").replace("%7E", "~"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tempParams;
    }

    /**
     * 获取uuid参数
     */
    public static String getUuidParam() {
        // The "UUID=" prefix stays in the string that ApiClient hands to HttpsUtils.setUuid.
        return "UUID=" + IdentityCache.getInstance(MyApplication.getAppContext()).getUuid();
    }

    /**
     * Same steps as signGetUrl, but returns the signed map instead of a URL.
     */
    public static Map<String, Object> addSignParams(Map<String, Object> params) {
        params.put("requesthelper_isnewapi", "requesthelper_isnewapi");
        return addDefaultParams(params, 1);
    }

    private static Map<String, Object> addDefaultParams(Map<String, Object> params, int type) {
        return addAuthParams(params, type);
    }


    /**
     * Statistics, device_id, version, source and t are added before signing, so the sign or token
     * covers them. In the marker branch, appkey defaults to ec_android. keyType is 2, or 3 when
     * requesthelper_lagre is present, and that key is dropped before signing. The sign is computed
     * over the encoded copy, upper-cased, and stored in the raw map.
     */
    private static Map<String, Object> addSignature(Map<String, Object> params, int type) {

        UserSession.getInstance(MyApplication.getAppContext());
        addStatisticsParams(params);
        params.put("device_id", DeviceInfo.getInstance(MyApplication.getAppContext()).getDeviceId());
        params.put("version", ScreenUtil.getVersionName(MyApplication.getAppContext()));
        params.put("source", "1");
        params.put("t", TimeUtils.getTimestamp(MyApplication.getAppContext()));

        if (params.containsKey("requesthelper_isnewapi") && "requesthelper_isnewapi".equals(params.get("requesthelper_isnewapi"))) {
            params.remove("requesthelper_isnewapi");
            if (!params.containsKey("appkey") && params.get("appkey") == null) {
                params.put("appkey", "ec_android");
            }
            int keyType = 2;
            if (params.containsKey("requesthelper_lagre")) {
                keyType = 3;
                params.remove("requesthelper_lagre");
            }
            Map<String, Object> map = encodeParams(params, true);
            params.put("sign", SignUtils.getSign(map, keyType, type).toUpperCase());
        } else {
            // Only the pruning is needed here. The token is then computed from the pruned raw
            // values.
            encodeParams(params, false);
            params.put("token", TokenUtils.getToken(params, type));
        }
        return params;
    }

    /**
     * These statistics fields are also added by the AES branch of encryptRequest.
     */
    private static void addStatisticsParams(Map<String, Object> params) {
        params.put("statistics_mac", DeviceInfo.getInstance(MyApplication.getAppContext()).getMacAddress());
        params.put("statistics_device_model", Build.MODEL);
        params.put("statistics_imei", DeviceInfo.getImei(MyApplication.getAppContext()));
        params.put("statistics_android_id", DeviceInfo.getInstance(MyApplication.getAppContext()).getAndroidId());
        params.put("statistics_app_channel", MyApplication.platform_id);
        params.put("statistics_carrier", DeviceInfo.getInstance(MyApplication.getAppContext()).getCarrier());
        params.put("statistics_longitude", DeviceInfo.getInstance(MyApplication.getAppContext()).getLongitude());
        params.put("statistics_latitude", DeviceInfo.getInstance(MyApplication.getAppContext()).getLatitude());
        params.put("statistics_os_version", Build.VERSION.RELEASE);
        params.put("statistics_network_type", NetworkUtils.getNetworkType(MyApplication.getAppContext()));
        params.put("statistics_app_source", "ec_android");
    }
}
