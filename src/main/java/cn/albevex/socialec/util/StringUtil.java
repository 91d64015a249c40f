package cn.albevex.socialec.util;

import android.content.Context;

import java.util.List;

public class StringUtil {

    /** The string resource with the value put in its placeholder. */
    public static String formatString(Context context, int resId, Object value) {
        // Uses the default locale. A string with no placeholder simply leaves the value out.
        return String.format(context.getString(resId), value);
    }

    /** The items joined with commas, as the server takes id lists. */
    public static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String s : list) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                // A null item is written as "null", and commas inside items are written as they
                // are.
                sb.append(s);
            }
        }
        return sb.toString();
    }
}
