// Stand-in for the Alibaba Baichuan SDK (not served on Maven Central).
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {
    public String pid;

    public void setPid(String pid) {
        this.pid = pid;
    }
}
