/*
 * Gson-bound shape of a search ad: type, link, banner image, title and nickname, a nested content
 * with subtitle, picture and link, and three code lists.
 */
package cn.albevex.adsdk.model;

import java.io.Serializable;
import java.util.List;

public class SearchAdMode implements Serializable
{

    public String type;

    public Content content;
    public String luke_tag;
    public String adlink;
    public String banner_image;
    public String title;
    public String nickname;

    public List<String> cb;
    public List<String> pv_code;
    public List<String> click_code;

    /**
     * Content is an inner, non-static class, so creating one in code requires an enclosing
     * SearchAdMode instance.
     */
    public class Content implements Serializable
    {
        public String subtitle;
        public String pic;
        public String link;
    }
}
