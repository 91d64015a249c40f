/*
 * Read-only pair of a tab title and its URL, filled only by deserialization or reflection.
 */
package cn.albevex.socialec.web.bean;

import java.io.Serializable;

/**
 * 网页底部tab
 */
public class WebPageTitleBean implements Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
