/*
 * Holds the home screen payload as three lists: categories, banners and channels. Its toString
 * exists for readable logging.
 */
package cn.albevex.socialec.module.index.bean;

import java.io.Serializable;
import java.util.List;

public class IndexDataBean implements Serializable{

    private List<CategoryBean> category;
    private List<BannerBean> banner;
    private List<ChannelBean> channel;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public List<ChannelBean> getChannel() {
        return channel;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public void setChannel(List<ChannelBean> channel) {
        this.channel = channel;
    }

    /**
     * List concatenation calls each element's toString. ChannelBean overrides it, but BannerBean
     * does not, so banners print only as class name and hash. A null list prints as null.
     */
    @Override
    public String toString() {
        return "IndexDataBean{" +
                "category=" + category +
                ", banner=" + banner +
                ", channel=" + channel +
                '}';
    }
}
