/*
 * Gson-bound shape of a list ad response. list_setting holds position bounds and spacing. list
 * holds the ads, each with its own position fields, a display setting, content and three lists of
 * code strings. Every class is Serializable, and field names must match the JSON keys.
 */
package cn.albevex.adsdk.model;

import java.io.Serializable;
import java.util.List;

public class ListAdsModel implements Serializable
{

    public ListSetting list_setting;

    public List<ListBean> list;

    public static class ListSetting implements Serializable
    {
        public int max_position;
        public int min_position;
        public int position_spacing;
    }

    public static class ListBean implements Serializable
    {
        public int pos_id;
        public String type;
        public String app_id;
        public String luke_tag;
        public Setting setting;
        public String adlink;
        public String view;
        public String watermark;
        public String mark;
        public String standard_ua;
        public String fid;
        public String ad_id;
        public String adflag;
        public String track_type;
        public int max_position;
        public int min_position;
        public int position_spacing;

        public ContentBean content;

        public List<String> click_code;
        public List<String> cb;
        public List<String> pv_code;


        public AdControlBean adControlBean;

        /**
         * Builds the control bean once, copying adlink and standard_ua on the first call, so later
         * changes to those fields do not reach the cached bean. The bean wraps no model, so its
         * getters return exactly these copied values.
         */
        public AdControlBean getAdControlBean() {
            if(adControlBean == null){
                adControlBean = new AdControlBean();
                adControlBean.setAdlink(adlink);
                adControlBean.setStandard_ua(standard_ua);
            }
            return adControlBean;
        }

        public static class Setting implements Serializable
        {
            public int max_show;
            public int restriction;
            public int exact_position;
        }

        public static class ContentBean implements Serializable
        {
            public String brand;
            public String link;
            public String pic_small;
            public String pic_big;
            public String pic_1;
            public String pic_2;
            public String pic_3;

            public String section_link;
            public String section_name;
            public String pic;
            public String img;
            public String icon;
            public String id;
            public String uu;
            public String tag;
            public String tpl_type;
            public String title;
            public String subtitle;
            public String brand_name;
            public String content;
            public String sender_name;
            public String subheading;
            public String keywords;
            public String position1;
            public String position2;

            /**
             * Here pic_list is a list, whereas in the normal ad content it is a single string.
             */
            public List<String> pic_list;

        }
    }
}
