/*
 * Wraps one integer flag in a nested DataBean; data stays null until assigned, and isOpen defaults
 * to 0.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

public class IsRefresWebBean implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        //0: 关闭下拉刷新, 1: 打开
        public int isOpen;
    }
}
