/*
 * Pairs a page-type code with a URL and also serves as a Comparator that orders entries by URL,
 * longest first.
 */
package cn.albevex.socialec.module.base.bean;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 初始化接口数据
 */

public class SchemaBean implements Serializable, Comparator {

    private String app_page_type; //1^跳转页面类型
    private String wap_url; //"xxx"^链接地址

    @Override
    public int compare(Object o, Object t1) {
        SchemaBean u1 = (SchemaBean) o;
        SchemaBean u2 = (SchemaBean) t1;
        // The difference is u2 minus u1, so longer URLs sort first: compare("ab", "abc") gives 3 -
        // 2 = 1, placing "ab" after "abc". Equal lengths fall back to reversed string order.
        int len = u2.getWap_url().length() - u1.getWap_url().length();
        if (len == 0) {
            return u2.getWap_url().compareTo(u1.getWap_url());
        } else {
            return len;
        }
    }

    public String getApp_page_type() {
        return app_page_type;
    }


    public String getWap_url() {
        return wap_url;
    }


    public void setApp_page_type(String app_page_type) {
        this.app_page_type = app_page_type;
    }


    public void setWap_url(String wap_url) {
        this.wap_url = wap_url;
    }
}
