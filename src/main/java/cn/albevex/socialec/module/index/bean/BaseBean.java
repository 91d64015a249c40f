/*
 * Serializable parent for list items, carrying a single flag that defaults to false and is
 * inherited by GoodsBean.
 */
package cn.albevex.socialec.module.index.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private boolean noShowShareBuy;

    public boolean isNoShowShareBuy() {
        return noShowShareBuy;
    }

    public void setNoShowShareBuy(boolean noShowShareBuy) {
        this.noShowShareBuy = noShowShareBuy;
    }
}
