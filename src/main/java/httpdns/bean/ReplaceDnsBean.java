/*
 * Records one domain substitution: the original domain, its replacement, flags for whether it was
 * used and logged, plus an index, a time and a set-host value. toJsonString flattens all seven
 * fields into one JSON object.
 */
package httpdns.bean;


import java.io.Serializable;

import org.json.JSONObject;

public class ReplaceDnsBean implements Serializable {
    /**
     * 原始域名
     */
    public String originalDomin;
    /**
     * 替换的域名
     */
    public String replaceDomin;
    /**
     * 是否用过这个IP
     */
    public boolean isUsed;
    /**
     * 是否已打印
     */
    public boolean isLog;
    /**
     * index, time and setHost default to 0 and both flags to false, so an unset instance still
     * emits every numeric and boolean key.
     */
    public int index;
    public long time;
    public int setHost;


    public int getIndex() {
        return index;
    }

    public String getOriginalDomin() {
        return originalDomin;
    }

    public String getReplaceDomin() {
        return replaceDomin;
    }

    public int getSetHost() {
        return setHost;
    }

    public long getTime() {
        return time;
    }

    public boolean isLog() {
        return isLog;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The setters for the flags are named setLog and setUsed and the getters isLog and isUsed, so
     * bean-style tools see properties called log and used.
     */
    public void setLog(boolean log) {
        isLog = log;
    }

    public void setOriginalDomin(String originalDomin) {
        this.originalDomin = originalDomin;
    }

    public void setReplaceDomin(String replaceDomin) {
        this.replaceDomin = replaceDomin;
    }

    public void setSetHost(int setHost) {
        this.setHost = setHost;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    /**
     * Returns "" if building the JSON fails; a null originalDomin or replaceDomin does not fail,
     * since org.json's put with a null value leaves that key out.
     */
    public String toJsonString(){
        String response = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("originalDomin",originalDomin);
            jsonObject.put("replaceDomin",replaceDomin);
            // Keys keep the field names, including the is prefixes, not the bean property names.
            jsonObject.put("isUsed",isUsed);
            jsonObject.put("isLog",isLog);
            jsonObject.put("index",index);
            jsonObject.put("time",time);
            jsonObject.put("setHost",setHost);
            response = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
