/*
 * Holds a category page response: banners, the category's own info, the next category, and the
 * current category's goods with paging. None of the fields has a SerializedName, so a Gson parse
 * matches the JSON keys to these exact field names.
 */
package cn.albevex.socialec.module.index.bean;

import java.io.Serializable;
import java.util.List;

import network.bean.PageBean;

public class CategoryGoods implements Serializable{

    private List<BannerBean> banner;
    /**
     * Both cateinfo and nextcate use CategoryBean, so the same structure describes the current
     * category and the one after it.
     */
    private CategoryBean cateinfo;
    private CurrentcateBean currentcate;
    private CategoryBean nextcate;


    public List<BannerBean> getBanner() {
        return banner;
    }

    public CategoryBean getCateinfo() {
        return cateinfo;
    }

    public CurrentcateBean getCurrentcate() {
        return currentcate;
    }

    public CategoryBean getNextcate() {
        return nextcate;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public void setCateinfo(CategoryBean cateinfo) {
        this.cateinfo = cateinfo;
    }

    public void setCurrentcate(CurrentcateBean currentcate) {
        this.currentcate = currentcate;
    }

    public void setNextcate(CategoryBean nextcate) {
        this.nextcate = nextcate;
    }

    /**
     * Pairs one page of goods with its PageBean, so the goods list and its paging data always
     * arrive together.
     */
    public static class CurrentcateBean implements Serializable{

        /**
         * The snake_case field name is itself the JSON key, because there is no annotation to
         * rename it.
         */
        private List<GoodsBean> goods_list;
        private PageBean page;

        public List<GoodsBean> getGoods_list() {
            return goods_list;
        }

        public PageBean getPage() {
            return page;
        }

        public void setGoods_list(List<GoodsBean> goods_list) {
            this.goods_list = goods_list;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

    }
}
