/*
 * Serializable result of a phone-number verification, holding only a boolean status.
 */
package cn.albevex.socialec.user.bean;

import java.io.Serializable;

/**
 * 验证手机号返回数据
 */
public class PhoneVerifyBean implements Serializable {

    public boolean status;

}
