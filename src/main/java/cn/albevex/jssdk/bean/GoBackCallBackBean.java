/*
 * Serializable pair of strings, opt and status, kept private behind plain getters and setters that
 * store and return them unchanged.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

public class GoBackCallBackBean implements Serializable {

    private String opt;
    private String status;

    public String getOpt() {
        return this.opt;
    }

    public String getStatus() {
        return this.status;
    }

    public void setOpt(String str) {
        this.opt = str;
    }

    public void setStatus(String str) {
        this.status = str;
    }
}
