/*
 * Joins a URL and a parameter map into a query string, encoding each value but not the keys.
 */
package cn.albevex.socialec.api;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlBuilder {
    /**
     * 拼接url和参数
     */
    public static String buildUrl(String url, Map<String, Object> params) {
        // An empty or null url, or a null map, yields "" rather than the bare URL. An empty map
        // yields the URL plus "?".
        if (!TextUtils.isEmpty(url) && params != null) {
            Object[] objects = params.keySet().toArray();
            StringBuffer sb = new StringBuffer(url);
            if (!url.endsWith("?")) {
                sb.append("?");
            }
            for (Object o : objects) {
                if (params.get(o) != null) {
                    String value = params.get(o).toString();
                    if (!sb.toString().endsWith("?")) {
                        sb.append("&");
                    }
                    sb.append(o).append("=");
                    try {
                        value = URLEncoder.encode(value, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // GBK is tried only if UTF-8 is unsupported. If both fail, the raw value
                        // is appended.
                        try {
                            value = URLEncoder.encode(value, "GBK");
                        } catch (UnsupportedEncodingException e1) {
                        }
                    }
                    sb.append(value);
                }
            }
            return sb.toString();
        } else {
            return "";
        }
    }
}
