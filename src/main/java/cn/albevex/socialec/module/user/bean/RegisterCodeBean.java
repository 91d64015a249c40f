package cn.albevex.socialec.module.user.bean;

import java.io.Serializable;

/**
 * Passport 绑定手机号、重置密码的返回结果，调用方只看是否成功
 */
public class RegisterCodeBean implements Serializable {
}
