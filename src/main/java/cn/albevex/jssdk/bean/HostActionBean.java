/*
 * Two public string lists, domains and actions, both null until assigned.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * js白名单: 允许的域名和需要校验域名的行为
 */
public class HostActionBean implements Serializable {
    public List<String> domain;
    public List<String> action;
}
