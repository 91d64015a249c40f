/*
 * Describes one domain substitution: the original domain, its replacement, used and log flags, an
 * index, a time value and an integer host setting. toJsonString writes all seven fields under keys
 * equal to the field names.
 */
package cn.albevex.httpext.test.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ReplaceDnsBean implements Serializable {
    public String originalDomin; //原始域名
    public String replaceDomin; //替换域名
    public boolean isUsed; //是否使用
    public boolean isLog;
    public int index; // 索引
    public long time;
    /**
     * Stored as an int, like set_host in the other DNS beans, and not as a boolean.
     */
    public int setHost;

    public String getOriginalDomin() {
        return originalDomin;
    }

    public void setOriginalDomin(String originalDomin) {
        this.originalDomin = originalDomin;
    }

    public String getReplaceDomin() {
        return replaceDomin;
    }

    public void setReplaceDomin(String replaceDomin) {
        this.replaceDomin = replaceDomin;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    public boolean isLog() {
        return isLog;
    }

    public void setLog(boolean log) {
        isLog = log;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getSetHost() {
        return setHost;
    }

    public void setSetHost(int setHost) {
        this.setHost = setHost;
    }

    /**
     * org.json drops a key whose value is null, so if originalDomin or replaceDomin was never set,
     * that key is missing from the output instead of appearing as null.
     */
    public String toJsonString() {
        String ret = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("originalDomin",originalDomin);
            jsonObject.put("replaceDomin",replaceDomin);
            // The key is "isUsed", the field name, not the "used" that the isUsed()/setUsed
            // accessor pair would suggest.
            jsonObject.put("isUsed",isUsed);
            jsonObject.put("isLog",isLog);
            jsonObject.put("index",index);
            jsonObject.put("time",time);
            jsonObject.put("setHost",setHost);

            ret = jsonObject.toString();
        } catch (Exception e) {
            // Any failure is printed and "" is returned, so callers see an empty string instead of
            // an exception.
            e.printStackTrace();
        }
        return ret;
    }
}
