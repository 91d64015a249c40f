/*
 * Builds the text of a log line. createBean fills the common fields from RequestInfo and from
 * device and network facts read through DnsManager.appContext. Each build method adds a Msg with
 * one or two fields set and returns LogBean.getContent.
 */
package cn.albevex.httpext.test.util;

import cn.albevex.httpext.log.bean.LogBean;
import cn.albevex.httpext.test.DnsManager;
import cn.albevex.httpext.test.RequestInfo;

public class LogMessageFactory {

    /**
     * requestInfo must not be null, because its fields are read directly; NetLogWriter checks this
     * before calling. A null appContext leaves sysInfo null.
     */
    public static LogBean createBean(RequestInfo requestInfo, String type){
        LogBean logBean = new LogBean();
        // Seconds, not milliseconds, written as a decimal string: 12345678 ms becomes "12345".
        logBean.time = System.currentTimeMillis()/1000 + "";
        logBean.source = requestInfo.source;
        logBean.version = DeviceInfo.getAppVersion(DnsManager.appContext);
        logBean.deviceid = requestInfo.deviceId;
        logBean.uid = requestInfo.uid;
        logBean.channel = requestInfo.channel;
        logBean.type = type;
        logBean.position = requestInfo.position;
        logBean.environment = NetworkUtils.getEnvironment(DnsManager.appContext);
        logBean.operator = NetworkUtils.getOperator(DnsManager.appContext);
        logBean.sysInfo = DeviceInfo.getSysInfo(DnsManager.appContext);
        return logBean;
    }

    /**
     * Only msg.patch is set; the other Msg fields stay null and are left out of the Gson JSON.
     */
    public static String buildPatchLog(RequestInfo requestInfo, String type, String patch){
        LogBean logBean = createBean(requestInfo,type);
        LogBean.Msg msg = new LogBean.Msg();
        msg.patch = patch;
        logBean.msg = msg;
        return logBean.getContent();
    }

    public static String buildRemoteLog(RequestInfo requestInfo, String type, String remoteaddr, String host){
        LogBean logBean = createBean(requestInfo,type);
        LogBean.Msg msg = new LogBean.Msg();
        msg.remoteaddr = remoteaddr;
        msg.host = host;
        logBean.msg = msg;
        return logBean.getContent();
    }

    public static String buildErrorLog(RequestInfo requestInfo, String type, String error){
        LogBean logBean = createBean(requestInfo,type);
        LogBean.Msg msg = new LogBean.Msg();
        msg.error = error;
        logBean.msg = msg;
        return logBean.getContent();
    }
}
