/*
 * Wraps one private SharedPreferences file behind a lazily built singleton that takes its context
 * from setAppContext. setAppContext must run before the first getInstance. Calling it again drops
 * the instance, so the next getInstance opens the file with the new context.
 */
package util.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store. SdkInitializer hands it the application context at start.
 * Unset keys read as "", 0 and false.
 */
public class PrefStore {

    private static final String NAME = "socialec_prefs";
    /**
     * Null until setAppContext runs; getInstance while it is null fails inside the constructor
     * with a NullPointerException.
     */
    private static Context appContext;
    private static PrefStore instance;
    private final SharedPreferences prefs;

    private PrefStore(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        instance = null;
    }

    public static synchronized PrefStore getInstance() {
        if (instance == null) {
            instance = new PrefStore(appContext);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void saveString(String key, String value) {
        // apply() returns before the disk write is done, yet a read on this same instance right
        // after it already sees the value.
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void saveInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Removing a key makes later reads return the defaults "", 0 or false.
     */
    public void remove2(String key) {
        prefs.edit().remove(key).apply();
    }
}
