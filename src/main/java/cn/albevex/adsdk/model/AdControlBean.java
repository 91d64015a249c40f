/*
 * Gathers the link, external and user-agent values for an ad from whichever ad model it wraps. The
 * adlink and standard_ua getters overwrite the stored field from the wrapped models in a fixed
 * order: list, screen, video, then normal. When no model is set, they return the values stored
 * through the setters, which is how the models' getAdControlBean methods fill it.
 */
package cn.albevex.adsdk.model;

import java.io.Serializable;

public class AdControlBean implements Serializable {
    private ListAdsModel.ListBean listBean;
    private ScreenAdsModel screenAdsModel;
    private ListNormalAdsModel.NormalAdsModel normalAdsModel;
    private VideoAdsModel videoAdsModel;

    public String adlink;
    public String external;
    public String standard_ua;

    public String getAdlink() {
        // When several models are set, normalAdsModel wins because it is read last. For example,
        // with both list and normal set, the normal link is returned, even if that link is null.
        if(listBean!=null) adlink = listBean.adlink;
        if(screenAdsModel!=null) adlink = screenAdsModel.adlink;
        if(videoAdsModel!=null) adlink = videoAdsModel.adlink;
        if(normalAdsModel!=null) adlink = normalAdsModel.adlink;
        return adlink;
    }

    public String getExternal() {
        // Only the normal model supplies external; otherwise the value from setExternal is kept.
        if(normalAdsModel!=null) external = normalAdsModel.external;
        return external;
    }

    public ListAdsModel.ListBean getListBean() {
        return listBean;
    }

    public ListNormalAdsModel.NormalAdsModel getNormalAdsModel() {
        return normalAdsModel;
    }

    public ScreenAdsModel getScreenAdsModel() {
        return screenAdsModel;
    }

    public String getStandard_ua() {
        if(listBean!=null) standard_ua = listBean.standard_ua;
        if(screenAdsModel!=null) standard_ua = screenAdsModel.standard_ua;
        if(videoAdsModel!=null) standard_ua = videoAdsModel.standard_ua;
        if(normalAdsModel!=null) standard_ua = normalAdsModel.standard_ua;
        return standard_ua;
    }

    public VideoAdsModel getVideoAdsModel() {
        return videoAdsModel;
    }

    public void setAdlink(String adlink) {
        this.adlink = adlink;
    }

    public void setExternal(String external) {
        this.external = external;
    }

    public void setListBean(ListAdsModel.ListBean listBean) {
        this.listBean = listBean;
    }

    public void setNormalAdsModel(ListNormalAdsModel.NormalAdsModel normalAdsModel) {
        this.normalAdsModel = normalAdsModel;
    }

    public void setScreenAdsModel(ScreenAdsModel screenAdsModel) {
        this.screenAdsModel = screenAdsModel;
    }

    public void setStandard_ua(String standard_ua) {
        this.standard_ua = standard_ua;
    }

    public void setVideoAdsModel(VideoAdsModel videoAdsModel) {
        this.videoAdsModel = videoAdsModel;
    }
}
