/*
 * Serializable holder of a code string and four long values (cache_time, current_time, expires_in
 * and TimeErrand), read and written only through plain getters and setters, with no logic.
 */
package cn.albevex.socialec.web.bean;

import java.io.Serializable;

public class CodeBean implements Serializable {

    private long cache_time;
    private String code;
    private long current_time;
    private long expires_in;

    private long TimeErrand;

    public long getCache_time() {
        return cache_time;
    }

    public String getCode() {
        return code;
    }

    public long getCurrent_time() {
        return current_time;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public long getTimeErrand() {
        return TimeErrand;
    }

    public void setCache_time(long cache_time) {
        this.cache_time = cache_time;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public void setTimeErrand(long timeErrand) {
        // The parameter differs from the field only in case, so the assignment needs no this
        // qualifier.
        TimeErrand = timeErrand;
    }
}
