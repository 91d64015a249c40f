/*
 * Builds the user-agent string, for example mmgoods/V(M;Android R), where V is the app version, M
 * is the device model and R is the release. Pages marked as H5 also get ;mmqAlipay. When the
 * package com.tencent.mm is installed as well, they also get ;mmqWXPay/V followed by the same
 * version.
 */
package cn.albevex.socialec.util;

import android.content.Context;
import android.os.Build;

import cn.albevex.jssdk.util.ApplicationUtil;

/**
 * UA拼接帮助类
 */

public class UserAgentUtil {

  /**
   * 构建UA字符串
   *
   * @param context 上下文对象
   * @param isH5   是否是h5页面
   * @return ua
   */
  public static String buildUserAgent(Context context, boolean isH5) {
    String ua = "mmgoods/" + ApplicationUtil.getInstance(context).getNowVersion();
    ua += "(" + Build.MODEL + ";Android " + Build.VERSION.RELEASE + ")";
    if (isH5) {
      ua += ";mmqAlipay";
    }
    // Only matters for H5, because the return below ignores the result when isH5 is false.
    boolean wechatInstalled = ApplicationUtil.checkApkExist(context, "com.tencent.mm");
    return (isH5 && wechatInstalled) ? ua + ";mmqWXPay/V" + ApplicationUtil.getInstance(
        context).getNowVersion() : ua;

  }
}
