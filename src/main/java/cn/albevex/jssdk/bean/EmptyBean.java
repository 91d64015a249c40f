/*
 * An integer code plus a data object whose type declares no fields.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

public class EmptyBean implements Serializable {
    public int code;
    public EmptyDataBean data;

    public static class EmptyDataBean implements Serializable {
    }
}
