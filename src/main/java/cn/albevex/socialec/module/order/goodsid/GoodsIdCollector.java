/*
 * Turns a list of order goods into a list of their goods IDs, in the same order.
 */
package cn.albevex.socialec.module.order.goodsid;

import cn.albevex.socialec.module.order.bean.OrderGoodsBean;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

public class GoodsIdCollector {

    public static List<String> collectGoodsIds(List<OrderGoodsBean> list) {
        // Null or empty input returns null rather than an empty list, so callers must check for
        // null.
        List<String> goodsIds = null;
        if (ListUtils.isNotEmpty(list)) {
            goodsIds = new ArrayList<>();
            for (OrderGoodsBean goodsBean : list) {
                goodsIds.add(goodsBean.getGoods_id());
            }
        }
        return goodsIds;
    }

}
