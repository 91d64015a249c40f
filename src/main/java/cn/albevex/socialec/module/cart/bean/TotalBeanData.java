/*
 * Wraps one TotalBean under the property total; getTotal returns null until setTotal runs.
 */
package cn.albevex.socialec.module.cart.bean;

import java.io.Serializable;

public class TotalBeanData implements Serializable {
    private TotalBean total;

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }
}
