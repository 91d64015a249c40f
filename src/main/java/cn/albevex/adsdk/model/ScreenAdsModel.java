/*
 * Gson-bound shape of a screen ad: identifiers, link, picture, an integer expire_time, content and
 * code lists. getAdControlBean builds a control bean from adlink and standard_ua on first use.
 */
package cn.albevex.adsdk.model;

import java.io.Serializable;
import java.util.List;

public class ScreenAdsModel implements Serializable
{

    public String ad_id;
    public String type;
    public String app_id;
    public String adlink;
    public String pic;
    public String mark;
    public String watermark;
    public int expire_time;
    public String standard_ua;
    public String fid;
    public String pos_id;
    public String track_type;


    public ContentBean content;

    public AdControlBean adControlBean;

    public AdControlBean getAdControlBean() {
        // The values are copied only when the bean is first created; later changes to adlink or
        // standard_ua are not reflected.
        if(adControlBean == null){
            adControlBean = new AdControlBean();
            adControlBean.setAdlink(adlink);
            adControlBean.setStandard_ua(standard_ua);
        }
        return adControlBean;
    }

    public List<String> click_code;
    public List<String> cb;
    public List<String> pv_code;

    public ContentBean getContent()
    {
        return content;
    }

    public void setContent(ContentBean content)
    {
        this.content = content;
    }

}
