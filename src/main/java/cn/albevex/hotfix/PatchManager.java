/*
 * Lists patch archives from the DexDirProvider directory, sorted by path, with main.zip moved to
 * the front. getPatchList maps that same list to absolute path strings.
 */
package cn.albevex.hotfix;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 已下载并校验过的补丁：下载目录里的 "<module>.zip"，main 在前
 */
public class PatchManager {

    private static PatchManager instance;
    private final Context context;

    private PatchManager(Context context) {
        this.context = context;
    }

    public static synchronized PatchManager getInstance(Context context) {
        // 一个应用上下文一个实例
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PatchManager(context.getApplicationContext());
        }
        return instance;
    }

    public ArrayList<File> getPatchFiles() {
        ArrayList<File> files = new ArrayList<>();
        File[] all = DexDirProvider.getInstance(context).getDexDir().listFiles();
        // listFiles gives null when the directory cannot be listed, and the result is then an
        // empty list.
        if (all != null) {
            // Sorting first makes the order repeatable. Example: b.zip, main.zip and a.zip sort to
            // a, b, main, and inserting main at index 0 gives main.zip, a.zip, b.zip.
            Arrays.sort(all);
            for (File file : all) {
                // Subdirectories and files without the .zip suffix, such as partial downloads, are
                // skipped.
                if (file.isFile() && file.getName().endsWith(".zip")) {
                    if ("main.zip".equals(file.getName())) {
                        files.add(0, file);
                    } else {
                        files.add(file);
                    }
                }
            }
        }
        return files;
    }

    /**
     * 补丁文件的绝对路径
     */
    public ArrayList<String> getPatchList() {
        ArrayList<String> list = new ArrayList<>();
        for (File file : getPatchFiles()) {
            list.add(file.getAbsolutePath());
        }
        return list;
    }
}
