/*
 * Default uncaught-exception handler that builds a crash report. The report holds the app version,
 * every readable static field of Build, and the stack trace of the exception and each of its
 * causes. The report is always sent to NetLogWriter as a CRASH log, and it is written to a
 * timestamped file only when external-storage write permission is granted. init must run first, to
 * store the context and chain the previous default handler. The crash is then passed to that
 * handler and the process is ended.
 */
package cn.albevex.socialec.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import cn.albevex.httpext.log.type.LogType;
import cn.albevex.httpext.test.util.NetLogWriter;
import permission.PermissionHelper;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
* @Description 我们自己的UncaughtException处理类
* 纪录需要用户记录的错误，写入sdcard
*/
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private Context context;

    // 用来存储设备信息和异常信息
    private Map<String, String> infos = new HashMap<String, String>();

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {

    }

    /**
     * Lazy singleton, created on first call with no synchronization.
     */
    public static CrashHandler getInstance() {
        if (instance == null)
            instance = new CrashHandler();
        return instance;
    }

    /**
     * 把错误信息写入SD卡
     * @param ex
     */
    private void saveCrashInfo(Throwable ex) {

        // Report layout: a START marker, one key=value line per collected entry, the stack traces,
        // then an END marker.
        StringBuffer sb = new StringBuffer();

        sb.append("<<<<<<<<<<<<<<<----START---->>>>>>>>>>>>>>>>>>\n");
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append("\n");
        }

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);

        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        sb.append("<<<<<<<<<<<<<<<<<----END---->>>>>>>>>>>>>>>>>>\n");

        NetLogWriter.logError(LogType.CRASH, sb.toString());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(new Date());
        String fileName = time + ".txt";
        // Without the permission, the report goes only to the network log and no file is written.
        if (!PermissionHelper.hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) return ;
        // The file name looks like error_2000-01-31 12:00:00.txt. Where it goes is decided by
        // FileUtils.getLogFile.
        File file = FileUtils.getLogFile("error_"+fileName);
        FileUtils.writeText(file.getAbsolutePath(), sb.toString());

    }

    /**
     * 收集设备参数信息
     * @param ctx
     */
    private void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        // Reads the static fields of Build by reflection, with get(null). Fields that throw,
        // including ones with null values, are silently skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {

            }
        }
    }

    /**
     * Saves the current default handler so crashes can still be passed on to it.
     */
    public void init(Context context) {
        this.context = context;
        // 获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Reporting and process termination happen only when a previous default handler was saved
        // in init. Otherwise the exception is dropped here.
        if (defaultHandler != null) {
            collectDeviceInfo(context);
            saveCrashInfo(ex);
            defaultHandler.uncaughtException(thread, ex);
            Process.killProcess(Process.myPid());
            // The process is killed and exits with status 10 after the previous handler has run.
            System.exit(10);
        }
    }

}
