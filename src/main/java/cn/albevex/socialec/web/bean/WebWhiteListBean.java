package cn.albevex.socialec.web.bean;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 描    述：白名单
 * ================================================
 */
public class WebWhiteListBean implements Serializable {
    /**
     * Stays null, not empty, when the JSON has no list.
     */
    public List<WebWhiteBean> list;
}
