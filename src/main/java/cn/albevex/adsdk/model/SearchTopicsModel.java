/*
 * Gson-bound shape of a search suggestion result. It can carry a banner, a user and a thread, each
 * as a nested static class, alongside a type, a tag and three code lists. Any nested part absent
 * from the JSON stays null.
 */
package cn.albevex.adsdk.model;

import java.io.Serializable;
import java.util.List;

public class SearchTopicsModel implements Serializable
{

    public String type;

    public BannerBean banner;

    public UserBean user;

    public ThreadBean thread;
    public String luke_tag;
    public List<String> cb;
    public List<String> pv_code;
    public List<String> click_code;

    public static class UserBean implements Serializable
    {
        public String icon;
        public String uid;
        public String city;
        public String mama_birth;
        public String user_name;
        public String bb_birthday;
        /**
         * Birthdays, the attention flag and times are kept as strings, exactly as sent.
         */
        public String is_attention;
    }

    public static class BannerBean implements Serializable
    {
        public String banner_image;
        public String banner_link;
    }

    public static class ThreadBean implements Serializable
    {
        public String create_time;
        public String title;
        public String adlink;
        public String nickname;
        public String icon;
        public String subtitle;
    }
}
