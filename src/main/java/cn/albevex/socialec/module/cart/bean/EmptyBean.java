package cn.albevex.socialec.module.cart.bean;

import java.io.Serializable;

/**
 * Marker row shown in place of the goods when the cart holds none.
 */
public class EmptyBean extends BaseCartBean implements Serializable {
    private boolean isEmpty;

    /**
     * false until setEmpty(true).
     */
    public boolean isEmpty() {
        return this.isEmpty;
    }

    public void setEmpty(boolean bool) {
        this.isEmpty = bool;
    }
}
