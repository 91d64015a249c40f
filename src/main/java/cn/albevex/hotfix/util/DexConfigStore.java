/*
 * Keeps an in-memory map mirrored from a private SharedPreferences file. The constructor and load
 * refill the map, the put methods change only memory, and commit writes the entries back. load
 * also starts a background thread that downloads the patch config as JSON, parses it with Gson and
 * hands it, with the platform id, to UpdateDexService. All map access goes through synchronized
 * methods.
 */
package cn.albevex.hotfix.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.albevex.hotfix.UpdateDexService;
import cn.albevex.hotfix.bean.NewUpdateDexBean;
import cn.albevex.hotfix.http.HttpConfig;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 热修复的本地配置（已装补丁的 hash、版本等），put 后 commit 才写入；load 读回本地配置并向服务器取补丁配置
 */
public class DexConfigStore {

    private static final String PREF_NAME = "hotfix_dex_config";
    private static DexConfigStore instance;
    private final Context context;
    /**
     * Values keep the types they had in preferences, so getString returns the default for a key
     * that holds an Integer or Boolean.
     */
    private final Map<String, Object> values = new HashMap<>();

    private DexConfigStore(Context context) {
        this.context = context;
        read(context);
    }

    public static synchronized DexConfigStore getInstance(Context context) {
        // 一个应用上下文一个实例
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DexConfigStore(context.getApplicationContext());
        }
        return instance;
    }

    private synchronized void read(Context context) {
        // Clearing first drops uncommitted puts, so anything put but not yet committed is lost
        // when load rereads the file.
        values.clear();
        values.putAll(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getAll());
    }

    /**
     * 需先调用 HttpConfig.init；补丁配置在后台线程获取，拿到后交给 UpdateDexService
     */
    public void load(final Context context) {
        // The reread happens on the caller's thread before the network thread starts.
        read(context);
        // The thread captures the context and uses it after the fetch. A null bean from any
        // failure skips the update, leaving only a log line.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NewUpdateDexBean bean = fetchConfig(HttpConfig.getConfigUrl());
                if (bean != null) {
                    UpdateDexService.startUpdate(context, bean, HttpConfig.getPlatformId());
                }
            }
        }).start();
    }

    private static NewUpdateDexBean fetchConfig(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 returns null; getResponseCode is called a second time for
            // the log message.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                DexLog.error("DexConfigStore", "patch config: " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // The loop ends at -1 for end of stream, and also on a 0 count.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The body is decoded as UTF-8 before parsing. Malformed JSON throws into the catch
            // and returns null, and an empty body parses to null.
            return new Gson().fromJson(out.toString("UTF-8"), NewUpdateDexBean.class);
        } catch (Exception e) {
            DexLog.error("DexConfigStore", "patch config: " + e);
            return null;
        }
    }

    public synchronized String getString(String key, String defValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defValue;
    }

    public synchronized void putString(String key, String value) {
        values.put(key, value);
    }

    public synchronized void putInt(String key, int value) {
        values.put(key, value);
    }

    public synchronized void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public synchronized void commit(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        // Only String, Integer and Boolean entries are written. Other types read back from the
        // file, such as Long, Float or string sets, are skipped, and because nothing is removed
        // they stay in the file unchanged.
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                editor.putString(entry.getKey(), (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            }
        }
        // apply saves to disk asynchronously, so commit returns before the file is written.
        editor.apply();
    }
}
