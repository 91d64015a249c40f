/*
 * Holds one page of goods results: a category, paging data and the goods list. It also defines
 * string codes for the sort type and the price order.
 */
package cn.albevex.socialec.module.index.bean;

import java.io.Serializable;
import java.util.List;

import network.bean.PageBean;

public class GoodsListBean implements Serializable{
    /**
     * Sort type codes run from "0" (default) to "4" (cashback). They are Strings, so they compare
     * with equals and not with numeric order.
     */
    public static final String GOODS_TYPE_DEFAULT = "0";
    public static final String GOODS_TYPE_NEW = "1";
    public static final String GOODS_TYPE_SALES = "2";
    public static final String GOODS_TYPE_PRICE = "3";
    public static final String GOODS_TYPE_CASHBACK = "4";

    /**
     * GOODS_PRICE_DES is "0" and GOODS_PRICE_ASC is "1". Nothing in this class checks that a value
     * is one of them.
     */
    public static final String GOODS_PRICE_DES = "0";
    public static final String GOODS_PRICE_ASC = "1";

    private CategoryBean category;
    private PageBean page;
    private List<GoodsBean> list;

    public CategoryBean getCategory() {
        return category;
    }

    public PageBean getPage() {
        return page;
    }

    public List<GoodsBean> getList() {
        return list;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public void setList(List<GoodsBean> list) {
        this.list = list;
    }

}
