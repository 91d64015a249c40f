/*
 * Base for the rows of the cart list: it holds one CartGoodsListBean link and two position flags.
 * The cart beans extend it, so one List<BaseCartBean> can hold them together. Nothing here
 * computes the flags; callers set them.
 */
package cn.albevex.socialec.module.cart.bean;

import java.io.Serializable;

public class BaseCartBean implements Serializable {
    private CartGoodsListBean goodsListBean;
    private boolean isLastOne;
    private boolean isFirstOne;

    public CartGoodsListBean getGoodsListBean() {
        return this.goodsListBean;
    }

    public boolean isFirstOne() {
        return this.isFirstOne;
    }

    public boolean isLastOne() {
        return this.isLastOne;
    }

    public void setFirstOne(boolean bool) {
        this.isFirstOne = bool;
    }

    public void setGoodsListBean(CartGoodsListBean bean) {
        this.goodsListBean = bean;
    }

    public void setLastOne(boolean bool) {
        this.isLastOne = bool;
    }
}
