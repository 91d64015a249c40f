/*
 * init must run before getInstance returns anything but null, and a later init swaps in a new
 * instance over the same folder. Each key maps to one file holding a long expiry time followed by
 * the serialized value. write stores them in that order and get reads them back in that order. All
 * file access locks on the instance.
 */
package cn.albevex.socialec.util.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A file cache of strings and serializable objects under the app's cache folder, each entry with
 * an optional lifetime in seconds; an entry past its time reads as null and is removed.
 */
public class CacheManager {

    private static CacheManager instance;
    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized void init(Context context) {
        instance = new CacheManager(new File(context.getCacheDir(), "object_cache"));
    }

    public static CacheManager getInstance() {
        return instance;
    }

    public void put(String key, String value) {
        put(key, value, -1);
    }

    public void put(String key, String value, int saveTimeSeconds) {
        write(key, value, saveTimeSeconds);
    }

    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    public void put(String key, Serializable value, int saveTimeSeconds) {
        write(key, value, saveTimeSeconds);
    }

    public String getAsString(String key) {
        Object o = get(key);
        return o instanceof String ? (String) o : null;
    }

    public Object getAsObject(String key) {
        return get(key);
    }

    public synchronized Object get(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Reads back in the order write stored: expiry first, then the object.
            long expiresAt = in.readLong();
            Object value = in.readObject();
            // An expiry of 0 means no lifetime. A past expiry deletes the file before null is
            // returned.
            if (expiresAt > 0 && System.currentTimeMillis() > expiresAt) {
                file.delete();
                return null;
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            // A file that can't be read back, such as a truncated one, is deleted, so the next get
            // returns null at once.
            file.delete();
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return fileOf(key).delete();
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private synchronized void write(String key, Serializable value, int saveTimeSeconds) {
        // A null value removes the entry rather than storing null.
        if (value == null) {
            remove(key);
            return;
        }
        dir.mkdirs();
        // Zero or negative seconds store 0, meaning no lifetime. 60 seconds stores now + 60000 ms,
        // with the multiply done in long so large values don't overflow int.
        long expiresAt = saveTimeSeconds > 0 ? System.currentTimeMillis() + saveTimeSeconds * 1000L : 0;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeLong(expiresAt);
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File fileOf(String key) {
        // The file name is the key's hashCode in decimal, so a null key throws
        // NullPointerException.
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
