package cn.albevex.socialec.push.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PushPreferences {

    // 配置文件名字
    public static final String SD_PREF_NAME = "PushPreferences";

    /**
     * 存储一个int数据
     *
     * @param context Context
     * @param key     key
     * @param value   int类型的value
     * @return 存储是否成功
     */
    public static boolean putInt(Context context, String key, int value) {
        // All helpers share the one private file named by SD_PREF_NAME.
        SharedPreferences prefs = context.getSharedPreferences(SD_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        // commit writes synchronously and reports success; calling it on the main thread blocks
        // until the disk write finishes.
        return edit.commit();
    }

    /**
     * 获取一个int类型的数据
     *
     * @param context Context
     * @param key     key
     * @return int类型的value
     */
    public static int getInt2(Context context, String key) {
        // Missing keys yield -1, so callers cannot tell an unset key from a stored -1.
        return getIntWithDefault(context, key, -1);
    }

    /**
     * 获取一个int类型的数据，如果key对应的数据为空，将defValue作为默认值返回。
     *
     * @param context  Context
     * @param key      key
     * @param defValue defValue
     * @return int类型的value
     */
    public static int getIntWithDefault(Context context, String key, int defValue) {
        SharedPreferences prefs = context.getSharedPreferences(SD_PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(key, defValue);
    }

    /**
     * 存储一个String数据
     *
     * @param context Context
     * @param key     key
     * @param value   String类型的value
     * @return 存储是否成功
     */
    public static boolean putString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(SD_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        return edit.commit();
    }


    /**
     * 获取一个String类型的数据
     *
     * @param context  Context
     * @param key      key
     * @param defValue defValue
     * @return String类型的value
     */
    public static String getString2(Context context, String key, String defValue) {
        // defValue is returned only when the key is absent, not when it holds an empty string.
        SharedPreferences prefs = context.getSharedPreferences(SD_PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, defValue);
    }

}
