/*
 * Helpers for local files. The writeFile overloads funnel into the File version, which creates
 * parent folders, copies the input in 1 KB chunks (overwriting or appending), closes both streams
 * and reports success as a boolean. copyFile reuses that path by opening the source and handing
 * its stream over. encodeBase64File reads a whole file into memory and returns it as one line of
 * Base64. Failures are printed and turned into false or null rather than thrown.
 */
package cn.albevex.jssdk.util;

import android.text.TextUtils;
import android.util.Base64;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * 从某个文件流writeFile到File文件中
     */
    public static boolean writeFile(String path, InputStream stream) {
        return writeFile(path, stream, false);
    }

    /**
     * 从某个文件流writeFile到File文件中
     */
    public static boolean writeFile(String path, InputStream stream, boolean append) {
        File file = null;
        // A null path becomes a null File, which the File overload answers with false without
        // closing the stream, so the caller still owns it in that case.
        if (path != null) {
            file = new File(path);
        }
        return writeFile(file, stream, append);
    }

    /**
     * WriteToFile
     *
     * @param file     目标文件
     * @param instream 输入流，写完后关闭
     */
    public static boolean writeFile(File file, InputStream instream, boolean append) {
        OutputStream outstream = null;
        boolean resultSuccess = false;
        if (file != null) {
            try {
                // makeDirs works on the parent of this path, so only the containing folders are
                // created, never a folder named after the file itself.
                makeDirs(file.getAbsolutePath());
                outstream = new FileOutputStream(file, append);
                byte[] buffer = new byte[1024];
                int count = -1;
                // read returns -1 at end of stream, and count limits each write to the bytes
                // actually read, e.g. a 2500-byte input is written as 1024, 1024, then 452.
                while ((count = instream.read(buffer)) != -1) {
                    outstream.write(buffer, 0, count);
                }
                outstream.flush();
                resultSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed whether or not the copy succeeded, so callers must not
                // reuse instream afterwards.
                IOUtils.closeQuietly(outstream);
                IOUtils.closeQuietly(instream);
            }
        }
        return resultSuccess;

    }

    /**
     * 获取文件夹名
     *
     * @param filepath sd卡绝对 路径文件
     * @return 文件夹名
     */
    public static String getFolderName(String filepath) {
        String folderName = filepath;
        if (!TextUtils.isEmpty(filepath)) {
            // Example: /sdcard/a/b.png gives /sdcard/a; a name with no separator gives an empty
            // string, and null or empty input is returned unchanged.
            int filePos = filepath.lastIndexOf(File.separator);
            folderName = (filePos == -1) ? ""
                    : filepath.substring(0, filePos);
        }
        return folderName;
    }

    /**
     * make directory on sd card.
     *
     * @param filepath sd卡绝对路径文件
     */
    public static boolean makeDirs(String filepath) {
        String folderName = getFolderName(filepath);
        // An empty folder name means a bare file name, so nothing is created and false is
        // returned.
        if (TextUtils.isEmpty(folderName)) {
            return false;
        }
        File folder = new File(folderName);
        // Succeeds at once if the folder already exists; otherwise mkdirs creates every missing
        // level.
        return (folder.exists() && folder.isDirectory()) ? true : folder
                .mkdirs();
    }
    /**
     * 复制文件
     *
     * @param oldPath String 原文件路径 如：c:/fqf.txt
     * @param newPath String 复制后路径 如：f:/fqf.txt
     * @return boolean
     */
    public static boolean copyFile(String oldPath, String newPath) {
        InputStream inStream = null;
        try {
            inStream = new FileInputStream(oldPath); //读入原文件
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // writeFile takes over inStream and closes it when done.
        return writeFile(newPath, inStream);
    }

    public static String encodeBase64File(String path) {
        FileInputStream inputFile = null;
        String result = null;
        try {
            File file = new File(path);
            inputFile = new FileInputStream(file);
            // The whole file is held in one array sized from its length, which is cast to int.
            byte[] buffer = new byte[(int) file.length()];
            int offset = 0;
            int numRead = 0;
            // read may return fewer bytes than requested, so the loop continues until the buffer
            // is full or the stream ends.
            while (offset < buffer.length
                    && (numRead = inputFile.read(buffer, offset, buffer.length
                    - offset)) >= 0) {
                offset += numRead;
            }
            // NO_WRAP keeps the output on a single line with no inserted newlines.
            result = Base64.encodeToString(buffer, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputFile != null) {
                    inputFile.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // null when the file cannot be opened or read.
        return result;
    }
}
