/*
 * Serializable pair of public strings: a package name and a JS callback name.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

public class AppInstallBean implements Serializable {
    //应用包名
    public String packages;
    //回调js方法
    public String jsmethod;
}
