package cn.albevex.jssdk.bean;

import java.io.Serializable;

/**
 * js同步状态参数
 */
public class SyncStateBean implements Serializable {
}
