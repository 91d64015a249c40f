/*
 * Holds one log record and flattens it into a single ampersand-separated line. getContent writes
 * the scalar fields in a fixed order, then appends the SysInfo and Msg objects only when they are
 * set. Each nested object goes through tojson, which turns it into Gson JSON and then Base64
 * without line breaks.
 */
package cn.albevex.httpext.log.bean;

import android.util.Base64;

import com.google.gson.Gson;

import java.io.Serializable;

public class LogBean implements Serializable {

    public static class SysInfo implements Serializable{
		public String desolution;
		public String product;
		public String system;
	}

	public static class Msg implements Serializable{
		public String remoteaddr;
		public String fragment;
        public String host;
        public String time;
        public String event;
        public String error;
        public String url;
        public String protocol;
		public String repocode;
		public String patch;
	}

	/**
	 * Always the first field of the line, ahead of the timestamp.
	 */
	public String mark = "1.0.0";


	public String time; // 时间戳
	public String source; // 来源
	public String version; // 应用版本号
	public String deviceid; // 设备id
	public String uid; // 用户id
	public String channel; // 应用渠道号
    public String type;// 日志类型
	public String position;
    public String environment;
    public String operator;
	public SysInfo sysInfo; // 系统内容
	public Msg msg;

	/**
	 * The output order differs from the declaration order: channel is written before uid. A null
	 * scalar field is written as the text "null" and still keeps its slot. With sysInfo and msg
	 * both null, the line has eleven fields and ten ampersands; each nested object that is present
	 * adds one more.
	 */
	public String getContent() {
		StringBuilder sb = new StringBuilder();
		sb.append(mark).append("&");
		sb.append(time).append("&");
		sb.append(source).append("&");
		sb.append(version).append("&");
		sb.append(deviceid).append("&");
		sb.append(channel).append("&");
		sb.append(uid).append("&");
		sb.append(type).append("&");
        sb.append(position).append("&");
        sb.append(environment).append("&");
        sb.append(operator);
		if (sysInfo != null) {
			String sysInfoStr = tojson(sysInfo);
			sb.append("&");
			sb.append(sysInfoStr);
		}
		if (msg != null) {
			String msgStr = tojson(msg);
			sb.append("&");
			sb.append(msgStr);
		}
		return sb.toString();
	}

	 /**
	  * The Base64 alphabet has no ampersand, so an encoded object cannot split the line at a wrong
	  * delimiter. If Gson throws, the result stays an empty string and getContent still appends it
	  * after an ampersand.
	  */
	 public String tojson(Object o) {
         String result = "";
	        try {
	            result = new Gson().toJson(o);
                result = new String(Base64.encode(result.getBytes(),Base64.NO_WRAP));
            } catch (Exception e) {
	            e.printStackTrace();
	        }
            return result;
	}

}
