/*
 * File helpers for the patch download directory: a size probe, removal of leftover module files
 * matched by name suffix, and an MD5 check of a file against an expected hex hash.
 */
package cn.albevex.hotfix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DexFileUtil {

    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0;
    }

    /**
     * 删除该模块留下的未下完的临时文件（"<hash><module>"），"<module>.zip" 保留
     */
    public static void clearModuleFiles(File dir, String moduleId) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Matching is by suffix only. For module main, a file named abcmain is deleted, while
            // main.zip ends in .zip and survives.
            if (file.isFile() && file.getName().endsWith(moduleId)) {
                file.delete();
            }
        }
    }

    /**
     * 文件的 MD5 与 hash 相同（不分大小写）
     */
    public static boolean checkMd5(File file, String hash) throws NoSuchAlgorithmException, IOException {
        if (hash == null || !file.exists()) {
            return false;
        }
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[1024 * 10];
            int len;
            // Reading stops at a count of -1 or 0.
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // Each byte becomes two lowercase hex digits, and the case-insensitive compare also
            // lets an uppercase hash match.
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString().equalsIgnoreCase(hash);
    }
}
