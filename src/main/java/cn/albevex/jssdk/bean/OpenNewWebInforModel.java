/*
 * Title, URL and back-key flag for opening a web page; the flag defaults to 0.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

public class OpenNewWebInforModel implements Serializable {
    public String title;
    public String url;
    //1: 返回键直接关闭
    public int isBackToClose;
}
