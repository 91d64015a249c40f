// Stand-in for the Alibaba Baichuan SDK (not served on Maven Central): how a page is opened.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    public final OpenType openType;
    public final boolean backToMyApp;

    public AlibcShowParams(OpenType openType, boolean backToMyApp) {
        this.openType = openType;
        this.backToMyApp = backToMyApp;
    }
}
