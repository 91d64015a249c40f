/*
 * Returns the host part of a URL string, or an empty string when the input is null, empty or
 * cannot be parsed as a URL.
 */
package cn.albevex.httpext.util;

import android.text.TextUtils;


import java.net.MalformedURLException;
import java.net.URL;

public class HostExtractor {

    public static String extractHost(String uri) {
        String host = "";
        if (TextUtils.isEmpty(uri)) {
            return host;
        }
        try {
            URL url = new URL(uri);
            host = url.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return host;
    }
}
