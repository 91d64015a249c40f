package cn.albevex.socialec.util;

import java.util.List;

public class JoinUtils {

    /** The ids joined with commas; "-1" stands for no ids. */
    public static String join(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            // Null and empty both give this marker, never an empty string.
            return "-1";
        }
        return StringUtil.listToString(ids);
    }
}
