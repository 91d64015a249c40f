package cn.albevex.adsdk.http.response;

import java.io.Serializable;

/**
 * 广告网关的响应：code 为 "0" 时 data 是广告数据
 */
public class MMResponse<T> implements Serializable {
    /**
     * Held as a string, so compare with "0", not the number 0.
     */
    public String code;
    public String msg;
    public T data;
}
