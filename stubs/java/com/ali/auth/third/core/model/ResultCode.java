// Stand-in for the Alibaba Baichuan SDK (not served on Maven Central): the result codes its callers read.
package com.ali.auth.third.core.model;

public class ResultCode {
    public static final ResultCode NETWORK_NOT_AVAILABLE = new ResultCode(17, "network not available");
    public static final ResultCode TAOBAO_NOT_INSTALLED = new ResultCode(10011, "taobao app not installed");

    public final int code;
    public final String message;

    public ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
