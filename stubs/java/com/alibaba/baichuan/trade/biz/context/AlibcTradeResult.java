// Stand-in for the Alibaba Baichuan SDK (not served on Maven Central): the orders paid in a trade.
package com.alibaba.baichuan.trade.biz.context;

import java.util.List;

public class AlibcTradeResult {
    public AlibcPayResult payResult = new AlibcPayResult();

    public static class AlibcPayResult {
        public List<String> paySuccessOrders;
    }
}
