package cn.albevex.socialec.module.materialcircle.bean;

import cn.albevex.socialec.module.index.bean.BannerBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The banners of a material page (ad/getList), shown as one carousel row. */
public class BannerListBean extends BaseMaterialBean {

    /**
     * Gson fills this from the answer's "list" key; it stays null when the key is absent.
     */
    @SerializedName("list")
    private List<BannerBean> bannerBeanList;

    public List<BannerBean> getBannerBeanList() {
        return bannerBeanList;
    }
}
