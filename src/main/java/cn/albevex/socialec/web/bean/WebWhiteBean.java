package cn.albevex.socialec.web.bean;

import java.io.Serializable;

/**
 *
 * 描    述：白名单列表
 * ================================================
 */
public class WebWhiteBean implements Serializable {
    /**
     * Either field is null when the JSON leaves it out.
     */
    public String package_name;
    public String url;
}
