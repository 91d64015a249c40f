/*
 * Holds cart-wide summary values as text plus one boolean and one list, filled through plain
 * setters with no computation; nothing here derives goods_count or goods_price from ProductBean
 * instances, so they reflect only what was set. Fields stay null, or false for ms_notice, until
 * set.
 */
package cn.albevex.socialec.module.cart.bean;

import java.io.Serializable;
import java.util.List;

public class TotalBean implements Serializable {
    private String bonded_goods;
    private String goods_count;
    private String goods_kinds;
    private String goods_price;
    private String is_check;
    private String market_price;
    /**
     * ms_notice is a primitive boolean, so an absent value reads as false rather than null; its
     * accessor isMs_notice gives the JavaBeans property ms_notice.
     */
    private boolean ms_notice;
    /**
     * notice_sku is List<?>, so elements are read as Object and cast by the caller; the list is
     * kept by reference.
     */
    private List<?> notice_sku;
    /**
     * product_ids is a single String, unlike notice_sku; nothing here breaks it into parts.
     */
    private String product_ids;

    public String getBonded_goods() {
        return bonded_goods;
    }

    public void setBonded_goods(String bonded_goods) {
        this.bonded_goods = bonded_goods;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public String getGoods_kinds() {
        return goods_kinds;
    }

    public void setGoods_kinds(String goods_kinds) {
        this.goods_kinds = goods_kinds;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public boolean isMs_notice() {
        return ms_notice;
    }

    public void setMs_notice(boolean ms_notice) {
        this.ms_notice = ms_notice;
    }

    public List<?> getNotice_sku() {
        return notice_sku;
    }

    public void setNotice_sku(List<?> notice_sku) {
        this.notice_sku = notice_sku;
    }

    public String getProduct_ids() {
        return product_ids;
    }

    public void setProduct_ids(String product_ids) {
        this.product_ids = product_ids;
    }
}
