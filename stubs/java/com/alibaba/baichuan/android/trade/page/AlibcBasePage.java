// Stand-in for the Alibaba Baichuan SDK (not served on Maven Central): a Taobao page, by its address.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
    public abstract String getUrl();
}
