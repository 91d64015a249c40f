/*
 * Closes a Closeable when it is non-null, printing rather than rethrowing any failure during
 * close.
 */
package cn.albevex.jssdk.util;

import java.io.Closeable;

public class IOUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
