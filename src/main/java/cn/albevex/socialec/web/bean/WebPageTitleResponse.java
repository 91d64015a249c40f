/*
 * Serializable tab response that WebTabInterface.renderTabs reads: the tab list, the selection
 * mode openinfo, and the default tab index.
 */
package cn.albevex.socialec.web.bean;

import java.io.Serializable;
import java.util.List;

public class WebPageTitleResponse implements Serializable {
    public List<WebPageTitleBean> data;
    /**
     * 0: 系统定义
     * 1: 随机
     */
    public int openinfo;
    /**
     * 默认加载的tab
     */
    public int tagIndex;
}
