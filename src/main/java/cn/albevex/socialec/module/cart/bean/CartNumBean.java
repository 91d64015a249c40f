package cn.albevex.socialec.module.cart.bean;

import java.io.Serializable;

/**
 * Reply of the cart count request: the number of goods in the cart, as text for the badge.
 */
public class CartNumBean implements Serializable {
    private String cart_num;

    /**
     * Text, not a number, and null when the answer has none.
     */
    public String getCart_num() {
        return this.cart_num;
    }
}
