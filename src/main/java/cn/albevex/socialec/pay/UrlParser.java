/*
 * Splits the query part of a link into a map of decoded values, returning null when there is no
 * '?'.
 */
package cn.albevex.socialec.pay;

import android.content.Context;


import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class UrlParser {
	
	public static HashMap<String, String> parse(String url) {
		return parse(null, url);
	}
	
	public static HashMap<String, String> parse(Context context, String url) {
		HashMap<String, String> params = new HashMap<String, String>(100);
		if (url.contains("?")) {
			String rawParam = url.substring(url.indexOf("?") + 1, url.length());
			// Pairs without '=' or with an empty value are skipped; for "a=b=c" only "b" is kept,
			// and a repeated key keeps its last value. Keys are not decoded.
			String[] items = rawParam.split("&");
			for (String item : items) {
				String[] param = item.split("=");
				if (param != null && param.length > 1) {
					try {
						// Values are decoded as UTF-8, so a '+' becomes a space.
						params.put(param[0], URLDecoder.decode(param[1],
								"UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			params = null;
		}
		return params;
	}
}
