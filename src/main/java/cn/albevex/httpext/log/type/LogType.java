package cn.albevex.httpext.log.type;

/**
 * 网络日志类型，写入日志行的 type 字段
 */
public class LogType {
    // 使用了替换ip
    public static final String USED_IP = "used_ip";
    // 缓存的ip用完
    public static final String USE_OUT = "use_out";
    // 上传失败
    public static final String UPLOAD = "upload";
    // 崩溃
    public static final String CRASH = "crash";
}
