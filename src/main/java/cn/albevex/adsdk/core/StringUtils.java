/*
 * Null and emptiness checks, plus a lenient string-to-int conversion that returns 0 for anything
 * that is not a plain signed decimal number.
 */
package cn.albevex.adsdk.core;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringUtils {

    /**
     * For example, 12.9 becomes 12 and -3.7 becomes -3, since intValue truncates toward zero.
     * Null, "abc" and "1e5" give 0, and 99999999999 saturates to 2147483647.
     */
    public static int toInt(Object obj) {
        int k = 0;
        if (obj != null) {
            String str = String.valueOf(obj);
            if (isNumeric(str)) {
                // isNumeric 也接受小数，按 double 解析后取整
                k = Double.valueOf(str).intValue();
            }
        }
        return k;
    }

    public static boolean isEmpty(final String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyOrNull(String str) {
        // Also treats the literal text null as empty, ignoring case and surrounding whitespace,
        // e.g. " NULL ".
        return TextUtils.isEmpty(str) || "null".equals(str.trim().toLowerCase());
    }

    /**
     * 判断是否为数字
     */
    public static boolean isNumeric(final String str) {
        return !isEmpty(str) && Pattern.compile("^[+-]?\\d+(\\.\\d+)?$").matcher((str)).matches();
    }

}
