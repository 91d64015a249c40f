/*
 * Status envelope filled from JSON by Gson. ResponseParser compares code with "0" to decide
 * success, and the three msg fields carry message text. Field names must match the JSON keys, or
 * the fields stay null.
 */
package cn.albevex.adsdk.http.response;

import java.io.Serializable;

public class MsgCode implements Serializable {
    String code;
    String msg;
    String msg_cn;
    String msg_en;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg_cn() {
        return msg_cn;
    }

    public void setMsg_cn(String msg_cn) {
        this.msg_cn = msg_cn;
    }

    public String getMsg_en() {
        return msg_en;
    }

    public void setMsg_en(String msg_en) {
        this.msg_en = msg_en;
    }
}
