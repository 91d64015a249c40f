/*
 * Gson-bound shape of a normal ad response; list holds the ads, each with ids, link, user-agent,
 * external, a setting, content and code lists. Unlike the list ad model, pos_id is a string, there
 * is no list-level setting, pic_list is a single string and the pictures are named pic1 to pic3
 * without underscores.
 */
package cn.albevex.adsdk.model;

import java.io.Serializable;
import java.util.List;

public class ListNormalAdsModel implements Serializable
{

    public List<NormalAdsModel> list;

    public static class NormalAdsModel implements Serializable
    {

        public String  pos_id;
        public String type;
        public String app_id;
        public String luke_tag;
        public Setting setting;
        public String adlink;
        public String watermark;
        public String mark;
        public String standard_ua;
        public String fid;
        public String ad_id;
        /**
         * Among the shown models, only this one declares external.
         */
        public String external;

        public String view;
        public String position1;
        public String position2;

        public String adflag;
        public String track_type;

        public ContentBean content;

        public List<String> click_code;
        public List<String> cb;
        public List<String> pv_code;

        public AdControlBean adControlBean;

        /**
         * Caches a control bean on the first call, carrying adlink, external and standard_ua. This
         * pairs with AdControlBean.getExternal, which reads external only from the normal model.
         */
        public AdControlBean getAdControlBean() {
            if(adControlBean == null){
                adControlBean = new AdControlBean();
                adControlBean.setAdlink(adlink);
                adControlBean.setExternal(external);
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
            public String section_link;
            public String section_name;

            public String link;
            public String pic;
            public String pic_small;
            public String img;
            public String pic_big;
            public String icon;
            public String id;
            public String uu;
            public String tag;
            public String tpl_type;
            public String title;
            public String subtitle;
            public String pic1;
            public String pic2;
            public String pic3;

            public String brand_name;
            public String content;
            public String sender_name;
            public String keywords;
            public String pic_list;
            public String position1;
            public String position2;

        }
    }
}
