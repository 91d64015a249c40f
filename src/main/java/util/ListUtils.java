package util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks shared by lists, maps, arrays and strings: callers hand in any of them.
 */
public class ListUtils {

    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        // Only strings, collections, maps and arrays can be empty.
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        // Reflection covers primitive arrays as well as object arrays.
        if (o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        }
        // Any other object counts as set, including 0 and false.
        return false;
    }

    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }

    /** A value that is set: not null, and not empty when it is a string, list, map or array. */
    public static boolean isValid(Object o) {
        return !isEmpty(o);
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    /** True when the string holds more than white space. */
    public static boolean hasText(String s) {
        // trim strips only characters up to U+0020, so "\t " has no text, while a non-breaking
        // space counts as text.
        return s != null && s.trim().length() > 0;
    }
}
