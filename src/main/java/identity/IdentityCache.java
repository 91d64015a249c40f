/*
 * Process-wide cache for an install UUID and an integer value, both stored through PrefStore. Each
 * is loaded from preferences on first read and kept in memory afterwards.
 */
package identity;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import util.preferences.PrefStore;

public class IdentityCache {

    private static IdentityCache instance;
    private String uuid;
    private Context appContext;
    /**
     * -1 means not yet loaded. getTimeErrand rereads preferences while the value stays negative.
     */
    private int spareErrand = -1;
    private int timeErrand = -1;
    private String defaultValue = "";

    public IdentityCache(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized IdentityCache getInstance(Context context) {
        if (instance == null)
            instance = new IdentityCache(context);
        return instance;
    }

    /**
     * When no non-empty value is stored, this generates a 32-character UUID with its dashes
     * removed and saves it, so later reads reuse it. The method is not synchronized.
     */
    public String getUuid() {
        if (uuid == null) {
            uuid = PrefStore.getInstance().getString("uuid");
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString().replace("-", "");
                PrefStore.getInstance().saveString("uuid", uuid);
            }
        }
        return uuid;
    }

    /**
     * Writes only when the value differs from the in-memory one, which may still be -1 before the
     * first load.
     */
    public void setTimeErrand(int timeErrand) {
        if (timeErrand != this.timeErrand) {
            this.timeErrand = timeErrand;
            PrefStore.getInstance().saveString("TimeErrand", String.valueOf(timeErrand));
        }
    }

    public int getTimeErrand() {
        if(timeErrand < 0) {
            String time = PrefStore.getInstance().getString("TimeErrand");
            if(!TextUtils.isEmpty(time)){
                // Integer.valueOf throws NumberFormatException if the stored text is not an
                // integer.
                timeErrand = Integer.valueOf(time);
            }
        }
        return timeErrand;
    }


}
