/*
 * Serializable holder of paging state: the current page number, the page size, the total item
 * count and the total page count, each with a plain getter and setter.
 */
package network.bean;

import java.io.Serializable;

public class PageBean implements Serializable{
    /**
     * Fixed page size constant; page_size is not initialised from it and starts at zero.
     */
    public static final int PAGE_SIZE = 15;
    /**
     * Constant page index of 1; no field here is initialised from it.
     */
    public static final int PAGE_NUM_INDEX = 1;

    private int page_num;
    private int page_size;
    private int total_num;
    private int total_page;

    public int getPage_num() {
        return page_num;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal_num() {
        return total_num;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
