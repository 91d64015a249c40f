/*
 * Closes any Closeable while swallowing failures, so callers can use it in finally blocks without
 * a nested try.
 */
package cn.albevex.httpext.test.util;

import java.io.Closeable;

public class IoUtils {

    /**
     * 关闭流，null 和关闭时的异常都忽略
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }
}
