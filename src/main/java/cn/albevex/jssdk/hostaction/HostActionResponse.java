/*
 * Envelope of a string code, a message and a HostActionBean payload.
 */
package cn.albevex.jssdk.hostaction;

import cn.albevex.jssdk.bean.HostActionBean;

import java.io.Serializable;

public class HostActionResponse implements Serializable {
    public String code;
    public String msg;
    public HostActionBean data;
}
