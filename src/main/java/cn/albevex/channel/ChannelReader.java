/*
 * Determines the distribution channel name. getChannel first scans the installed APK for a
 * META-INF/channel entry. If that yields nothing, it falls back to the UMENG_CHANNEL value in the
 * manifest meta-data.
 */
package cn.albevex.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;


import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {

    /**
     * Missing meta-data, a missing or non-string key, or an unknown package all give an empty
     * string, never null.
     */
    public static String getUmengChannel(Context context) {
        String value = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                value = appInfo.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (value == null) {
            value = "";
        }

        return value;
    }

    public static String getChannel(Context context) {
        String channel = readApkChannel(context);
        if (TextUtils.isEmpty(channel)) {
            return getUmengChannel(context);
        }
        return channel;
    }

    // The channel is the part after the first "_" of a META-INF/channel* entry name in the APK
    public static String readApkChannel(Context context) {
        // Opens the APK as a zip and takes the first entry whose name starts with
        // META-INF/channel. The zip is closed in finally even after an error, and the elapsed time
        // is logged.
        long startTime = System.currentTimeMillis();
        ZipFile zipFile = null;
        String channel = "";
        try {
            String sourceDir = context.getApplicationInfo().sourceDir;
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String entryName = ((ZipEntry) entries.nextElement()).getName();
                if (entryName.startsWith("META-INF/channel")) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Log.i("time:", String.valueOf(System.currentTimeMillis() - startTime));
        // For META-INF/channel_abc_2 the first piece is META-INF/channel, so the result is abc_2
        // with later underscores kept. A name without an underscore, or no matching entry, gives
        // an empty string.
        String[] split = channel.split("_");
        if (split != null && split.length >= 2) {
            return channel.substring(split[0].length() + 1);
        }
        return "";
    }
}
