/*
 * Wraps one SharedPreferences file, named "jssdk" by default, with typed get and set helpers that
 * each commit synchronously. getInstance lazily builds a single shared instance, so the Context
 * passed on later calls is ignored. setName repoints that instance at another file for every
 * caller holding it. Missing keys read back as 0, false or an empty string.
 */
package cn.albevex.jssdk.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    protected String name = "jssdk";

    public Context mAppContext;// ApplicationContext
    protected static Preferences mInstance;
    public SharedPreferences mSharePreferences;

    public Preferences(Context mContext) {
        // Keeping the application context rather than the caller's keeps the long-lived singleton
        // from holding on to an Activity.
        mAppContext = mContext.getApplicationContext();
        mSharePreferences = mAppContext.getSharedPreferences(name,
                Context.MODE_PRIVATE);
    }

    public static synchronized Preferences getInstance(Context mContext) {
        if (mInstance == null) {
            mInstance = new Preferences(mContext);
        }
        return mInstance;
    }

    public static long getNowTime(Context mContext) {
        // Whole seconds since the epoch, e.g. 1,700,000,000,123 ms becomes 1,700,000,000.
        return System.currentTimeMillis() / 1000;
    }

    public void setName(String preferencesName) {
        this.name = preferencesName;
        // The helpers below all read this field, so later reads and writes go to the new file;
        // values already stored in the old file stay there.
        mSharePreferences = mAppContext.getSharedPreferences(name,
                Context.MODE_PRIVATE);
    }

    public void setIntValue(String key, int value) {
        SharedPreferences.Editor ed = mSharePreferences.edit();
        ed.putInt(key, value);
        // commit writes to disk before returning, so this blocks the calling thread.
        ed.commit();
    }

    public int getIntValue(String key) {
        return mSharePreferences.getInt(key, 0);
    }

    public void setValue(String key, String value) {
        SharedPreferences.Editor ed = mSharePreferences.edit();
        ed.putString(key, value);
        ed.commit();
    }

    public void clearAll() {
        mSharePreferences.edit().clear().commit();
    }

    public void setLongValue(String key, long value) {
        SharedPreferences.Editor ed = mSharePreferences.edit();
        ed.putLong(key, value);
        ed.commit();
    }

    public long getLongValue(String key) {
        return mSharePreferences.getLong(key, 0);
    }

    public Boolean getBooleanValue(String key) {
        return mSharePreferences.getBoolean(key, false);
    }

    /**
     * The boxed overload unboxes value, so passing null throws a NullPointerException.
     */
    public void setBooleanValue(String key, Boolean value) {
        SharedPreferences.Editor ed = mSharePreferences.edit();
        ed.putBoolean(key, value);
        ed.commit();
    }
    public void setBooleanValue(String key, boolean value) {
        SharedPreferences.Editor ed = mSharePreferences.edit();
        ed.putBoolean(key, value);
        ed.commit();
    }
    /**
     * 取String，不存在时返回空字符串
     */
    public String getValue(String key) {
        return mSharePreferences.getString(key, "");
    }

    public void remove(String key) {
        mSharePreferences.edit().remove(key).commit();
    }
}
