/*
 * Checks a URL's host, and optionally a named action, against the domain and action lists in
 * RequestHostActionUtil.bean. getHost parses the URL, checkHost tests one host against one rule,
 * and both checkSatety overloads loop over the lists. When debug is on, or the lists are not
 * loaded, both overloads return true.
 */
package cn.albevex.jssdk.hostaction;

import android.text.TextUtils;


import java.net.MalformedURLException;
import java.net.URL;

public class HostUtil {
	public static boolean debug = false;

	/**
	 * 域名匹配，带 * 的规则只比较 * 之后的后缀（按域名层级对齐）
	 */
	public static boolean checkHost(String host, String domin) {
		if (!TextUtils.isEmpty(host)) {
			// For example, the rule "*.example.com" leaves ".example.com", so "a.example.com"
			// passes and "example.com" fails. The rule "*example.com" accepts "example.com" and
			// "x.example.com" but not "badexample.com". A lone "*" accepts any non-empty host, and
			// any text before the star is ignored.
			int index = domin.indexOf("*");
			if (index != -1) {
				String str = domin.substring(index + 1, domin.length());
				if (str.length() == 0 || str.startsWith(".")) {
					if (host.endsWith(str)) {
						return true;
					}
				} else if (host.equals(str) || host.endsWith("." + str)) {
					return true;
				}
			} else {
				if (host.equals(domin)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 域名安全性，只管域名
	 * 
	 * @param url
	 * @return
	 */
	public static boolean checkSatety(String url) {
		if (debug || RequestHostActionUtil.bean == null
				|| RequestHostActionUtil.bean.domain == null) {
			return true;
		}
		if (!TextUtils.isEmpty(url)) {
			String host = getHost(url);
			// Starts true, so an empty domain list allows any URL. A malformed URL gives a null
			// host, which matches no rule.
			boolean havas = true;
			for (String _demon : RequestHostActionUtil.bean.domain) {
				if (checkHost(host, _demon)) {
					havas = true;
					break;
				} else {
					havas = false;
				}
			}
			return havas;
		}
		return true;
	}

	/**
	 * 接口安全性，域名和行为，两者识别
	 * 
	 * @param action
	 * @param url
	 * @return
	 */
	public static boolean checkSatety(String action, String url) {
		if (debug || RequestHostActionUtil.bean == null
				|| RequestHostActionUtil.bean.action == null) {
			return true;
		}
		// Starts true, so an action that is not listed, or an empty URL, is allowed. Only a listed
		// action whose host fails every rule of a non-empty domain list yields false.
		boolean returnrul = true;
		for (String _str : RequestHostActionUtil.bean.action) {
			if (action.equals(_str)
					&& RequestHostActionUtil.bean.domain != null
					&& !TextUtils.isEmpty(url)) {
				String host = getHost(url);
				for (String _demon : RequestHostActionUtil.bean.domain) {
					if (checkHost(host, _demon)) {
						returnrul = true;
						break;
					} else {
						returnrul = false;
					}
				}
			}
		}
		return returnrul;
	}

	public static String getHost(String url) {
		String host = null;
		try {
			URL u = new URL(url); // 把路径转换为URL
			host = u.getHost();// 取出主机名host
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return host;
	}
}
