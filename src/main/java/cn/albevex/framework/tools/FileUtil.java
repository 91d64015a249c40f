/*
 * Two file helpers: readBytes loads a whole regular file into an array sized from the file's
 * length, and copyFile streams one file into another in 10 KB chunks. Both print errors instead of
 * throwing; readBytes reports failure with null, while copyFile just stops.
 */
package cn.albevex.framework.tools;


import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * Returns null for a null, missing or non-regular file, or on any read error.
     */
    public static byte[] readBytes(File file) {
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }

        FileInputStream in = null;
        byte[] buff = null;
        try {
            in = new FileInputStream(file);
            BufferedInputStream bufIn = new BufferedInputStream(in);
            // The size comes from file.length() cast to int, so the file must be under 2 GB to fit
            // in one array.
            buff = new byte[(int) file.length()];
            int totalReadLen = 0;
            int len;
            // Loops because a single read may return fewer bytes than requested; it stops once the
            // buffer is full or the stream ends.
            while ((len = bufIn.read(buff, totalReadLen, buff.length - totalReadLen)) != -1) {
                totalReadLen += len;
                if (totalReadLen >= buff.length) {
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            buff = null;
        } catch (IOException e) {
            e.printStackTrace();
            buff = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buff;
    }

    /**
     * Copies the bytes of formFile into toFile, replacing toFile's content; it returns silently
     * when either file is null or on I/O errors.
     */
    public static void copyFile(File toFile, String newFileName, File formFile) {
        if (toFile == null || formFile == null) {
            return;
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(formFile);
            fos = new FileOutputStream(toFile);
            byte[] buff = new byte[10 * 1024];
            int readLen = 0;
            while ((readLen = fis.read(buff)) != -1) {
                // Writing only readLen bytes keeps the last, partly filled chunk from adding stale
                // bytes.
                fos.write(buff, 0, readLen);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                // close failure is ignored
            }
        }
    }
}
