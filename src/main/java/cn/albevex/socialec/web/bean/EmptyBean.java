/*
 * Serializable carrier of an untyped data payload and an int code, exposed as public fields.
 */
package cn.albevex.socialec.web.bean;

import java.io.Serializable;

public class EmptyBean implements Serializable {
    public Object data;
    public int code;
}
