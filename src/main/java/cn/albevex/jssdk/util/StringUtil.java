/*
 * Treats null, empty and whitespace-only strings alike as having no value.
 */
package cn.albevex.jssdk.util;

public class StringUtil {
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }
}
