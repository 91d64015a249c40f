/*
 * Writes log lines to a text file on external storage, off the calling thread. Each log method
 * does nothing until DnsManager.requestInfo has been set. Otherwise it builds a line with
 * LogMessageFactory and passes it to writeLineAsync, which appends the line with CRLF through the
 * shared pool. Exceptions while building are printed and swallowed, so logging never throws to the
 * caller.
 */
package cn.albevex.httpext.test.util;

import android.os.Environment;
import android.text.TextUtils;

import cn.albevex.httpext.test.DnsManager;

import java.io.File;

public class NetLogWriter {
    /**
     * Both paths are computed once, when the class loads.
     */
    public static final String logFilePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "MAMA" + File.separator + "NetLog"+ File.separator + "log.txt";
    public static final String zipFilePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "MAMA" + File.separator + "NetLog"+ File.separator + "log.zip";

    /**
     * Appends rather than overwrites. The pool can run tasks in parallel, so lines queued close
     * together are not guaranteed to reach the file in submission order.
     */
    public static void writeLineAsync(final String path, final String text) {
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(path)) {
            ThreadUtils.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    FileUtils.writeFile(path, text + "\r\n",true);
                }
            });
        }
    }

    /**
     * The ip and host arguments become Msg.remoteaddr and Msg.host.
     */
    public static void logRemote(String type, String ip, String host){
        try {
            if(DnsManager.requestInfo != null){
                String message = LogMessageFactory.buildRemoteLog(DnsManager.requestInfo, type,ip,host);
                writeLineAsync(logFilePath, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void logPatch(String type,String hosts){
        try {
            if(DnsManager.requestInfo != null){
                String message = LogMessageFactory.buildPatchLog(DnsManager.requestInfo, type, hosts);
                writeLineAsync(logFilePath, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logError(String type,String error){
        try {
            if(DnsManager.requestInfo != null){
                String message = LogMessageFactory.buildErrorLog(DnsManager.requestInfo, type, error);
                writeLineAsync(logFilePath, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
