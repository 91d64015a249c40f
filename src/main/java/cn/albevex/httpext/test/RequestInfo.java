/*
 * Carries per-request identifiers as public fields, plus a static file path. The path is built
 * once when the class loads, so it reflects external storage at that moment.
 */
package cn.albevex.httpext.test;

import android.os.Environment;

import java.io.File;

/**
 * 请求参数：写入每条网络日志的来源、设备、用户、渠道和位置
 */
public class RequestInfo {
    // 替换列表的持久化文件
    public static final String cacheFilePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "MAMA" + File.separator + "NetLog" + File.separator + "replace.json";

    public String source;
    public String deviceId;
    public String uid;
    public String channel;
    public String position;
}
