/*
 * Pairs an original domain with a list of remote-address and integer host-flag entries. It has the
 * same shape as one entry in DnsBean2, keyed by domain instead of name. It holds data only and has
 * no serialization method.
 */
package cn.albevex.httpext.test.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReadyDnsBean implements Serializable {
    public String originalDomin = "";
    public List<ListBean> list = new ArrayList<>();

    public String getOriginalDomin() {
        return originalDomin;
    }

    public void setOriginalDomin(String originalDomin) {
        this.originalDomin = originalDomin;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Same fields as DnsBean2.DataBean.ListBean, but a separate type, so values must be copied
     * field by field between the two.
     */
    public static class ListBean implements Serializable {
        public String remote_add = "";
        public int set_host;

        public String getRemote_add() {
            return remote_add;
        }

        public void setRemote_add(String remote_add) {
            this.remote_add = remote_add;
        }

        public int getSet_host() {
            return set_host;
        }

        public void setSet_host(int set_host) {
            this.set_host = set_host;
        }
    }
}
