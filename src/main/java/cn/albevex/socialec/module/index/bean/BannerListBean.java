package cn.albevex.socialec.module.index.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The banners of a page as one list row, shown by BannerItemView as a carousel.
 */
public class BannerListBean extends BaseBean implements Serializable {

    /**
     * null until set.
     */
    private List<BannerBean> bannerBeanList;

    public List<BannerBean> getBannerBeanList() {
        return bannerBeanList;
    }

    public void setBannerBeanList(List<BannerBean> bannerBeanList) {
        this.bannerBeanList = bannerBeanList;
    }
}
