/*
 * Pairs an original domain with a list of address entries holding remote_add and set_host.
 * ListBean has the same fields as DnsBean.DataBean.ListBean but is a separate class, so moving
 * values between them needs field-by-field copying.
 */
package httpdns.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReadyDnsBean implements Serializable {
    /**
     * Both fields start non-null and empty, and stay so unless a setter is passed null.
     */
    public String originalDomin = "";

    public List<ListBean> list =  new ArrayList<>();

    public List<ListBean> getList() {
        return list;
    }

    public String getOriginalDomin() {
        return originalDomin;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setOriginalDomin(String originalDomin) {
        this.originalDomin = originalDomin;
    }

    public static class ListBean implements Serializable{
        public String remote_add = "";
        public int set_host;

        public String getRemote_add() {
            return remote_add;
        }

        public int getSet_host() {
            return set_host;
        }

        public void setRemote_add(String remote_add) {
            this.remote_add = remote_add;
        }

        public void setSet_host(int set_host) {
            this.set_host = set_host;
        }
    }
}
