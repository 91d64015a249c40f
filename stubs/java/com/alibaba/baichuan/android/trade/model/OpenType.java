// Stand-in for the Alibaba Baichuan SDK (not served on Maven Central).
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
