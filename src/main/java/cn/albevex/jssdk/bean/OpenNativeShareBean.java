/*
 * Serializable holder of two int codes, type and openAppType, plus an Ext payload.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

public class OpenNativeShareBean implements Serializable {
    public int type;

    public int openAppType;

    public Ext ext;
}
