/*
 * Response envelope with status, code, msg and notice, plus a nested Result holding a code string
 * and three int time fields. These are the same field names as CodeBean, but typed int.
 */
package cn.albevex.socialec.web.utils;

import java.io.Serializable;

public class GetTokenResponse implements Serializable {
    public GetTokenResponse.Result result;
    public String notice;
    public String msg;
    public int status;
    public int code;

    public static class Result implements Serializable {
        public int cache_time;
        public String code;
        public int current_time;
        public int expires_in;
    }
}
