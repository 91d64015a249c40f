/*
 * Gives the current Unix time in seconds, minus a clock offset cached in IdentityCache, as a
 * string. Example: 1000 seconds with an offset of 3 gives "997".
 */
package cn.albevex.socialec.util;

import android.annotation.SuppressLint;
import android.content.Context;

import identity.IdentityCache;

/**
 * 工具类 : 时间相关
 */
@SuppressLint({ "UseValueOf", "SimpleDateFormat", "DefaultLocale" })
public class TimeUtils {

	/**
	 * 获取时间戳（已扣除时间误差）
	 */
	static public String getTimestamp(Context c){
		int timeErrand = IdentityCache.getInstance(c).getTimeErrand();
		return String.valueOf((System.currentTimeMillis()/1000)-timeErrand);
	}


}
