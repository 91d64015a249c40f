/*
 * Lazily keeps one process-wide provider bound to the application context and hands out the patch
 * directory inside the app's private files area.
 */
package cn.albevex.hotfix;

import android.content.Context;

import java.io.File;

/**
 * 补丁下载目录：files/dex
 */
public class DexDirProvider {

    private static DexDirProvider instance;
    private final Context context;
    private final File dexDir;

    private DexDirProvider(Context context) {
        this.context = context;
        dexDir = new File(context.getFilesDir(), "dex");
    }

    public static synchronized DexDirProvider getInstance(Context context) {
        // 一个应用上下文一个实例
        if (instance == null || instance.context != context.getApplicationContext()) {
            // Only the application context is ever stored, so passing an activity does not keep
            // that activity alive.
            instance = new DexDirProvider(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 目录不存在时先创建
     */
    public File getDexDir() {
        if (!dexDir.exists()) {
            // The result of mkdirs is ignored, so a failed create still returns the directory
            // path.
            dexDir.mkdirs();
        }
        return dexDir;
    }
}
