/*
 * Mutable directory and process names; MyApplication compares the current process name against
 * packageName and tcmsProcessName.
 */
package cn.albevex.socialec.config;

public class AppConstants {
    public static String crashDirName = "crash";
    public static String cacheDirName = "cache";
    public static String logsDirName = "logs";
    public static String packageName = "cn.albevex.socialec";

    public static String tcmsProcessName = "cn.albevex.pregnant:TcmsService";

}
