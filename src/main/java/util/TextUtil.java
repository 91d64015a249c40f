/*
 * Negates TextUtils.isEmpty, so both null and "" give false.
 */
package util;

import android.text.TextUtils;

public class TextUtil {

    public static boolean isNotEmpty(CharSequence s) {
        return !TextUtils.isEmpty(s);
    }
}
