/*
 * Gson-bound shape of a video ad: ids, link, user-agent, integer positions, content whose size,
 * duration and source are strings, and code lists. showMode and dest_link sit alongside these,
 * with the string constants LINK and NATIVE declared next to showMode.
 */
package cn.albevex.adsdk.model;

import java.io.Serializable;
import java.util.List;

public class VideoAdsModel implements Serializable
{

    public String create_time;
    public String app_id;
    public String ad_id;
    public String adflag;
    public String mark;
    public String luke_tag;
    public String adlink;
    public String standard_ua;

    public ContentBean content;
    public String view;
    public String fid;
    /**
     * Positions are ints here, while the list and normal models declare position1 and position2 as
     * strings.
     */
    public int position1;
    public int position2;
    public String pos_id;

    public List<String> click_code;
    public List<String> cb;
    public List<String> pv_code;


    /**
     * Static fields are skipped by Gson, so these constants are never read from or written to
     * JSON.
     */
    public static final String LINK="link";
    public static final String NATIVE="native";
    public String showMode;


    public String dest_link;


    public AdControlBean adControlBean;

    /**
     * Uses the same lazy pattern as the other models: adlink and standard_ua are copied once, on
     * the first call.
     */
    public AdControlBean getAdControlBean() {
        if(adControlBean == null){
            adControlBean = new AdControlBean();
            adControlBean.setAdlink(adlink);
            adControlBean.setStandard_ua(standard_ua);
        }
        return adControlBean;
    }


    public static class ContentBean implements Serializable
    {
        public String height;
        public String uu;
        public String width;
        public String title;
        public String icon;
        public String tag;
        public String id;
        public String dt;
        public String timeLength;
        public String videoSrc;
    }
}
