/*
 * Envelope for passport API replies: status, message, typed data, a code string, and an error
 * object under either of two keys.
 */
package cn.albevex.socialec.http.passport.response;

import java.io.Serializable;

/**
 * 接口返回数据
 */

public class MMResponse<DATA> implements Serializable{

    public static final int STATUS_ERR = 0;
    public static final int STATUS_OK = 1;

    /**
     * Starts at -1, so a reply that never sets status matches neither STATUS_ERR nor STATUS_OK.
     */
    public int status = -1;
    public String msg;
    public DATA data;
    //接口报错信息，可能出现的key----errmsg or errormsg
    public ErrorMsg errmsg;
    public ErrorMsg errormsg;
    public String code;
}
