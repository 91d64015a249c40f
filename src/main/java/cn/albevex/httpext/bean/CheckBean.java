/*
 * Serializable holder for a status string, a Data payload with a DNS server IP and a server time
 * as a long, and an Errmsg with an error number and message.
 */
package cn.albevex.httpext.bean;

import java.io.Serializable;

@Deprecated
public class CheckBean implements Serializable {

    public String status;
    public Data data;
    public Errmsg errmsg;

    /**
     * Nested types must also be Serializable: default serialization of CheckBean writes its data
     * and errmsg fields and would fail on a non-serializable one.
     */
    public static class Data implements Serializable {

        private String dns_server_ip;
        private long server_time;

        public String getDns_server_ip() {
            return dns_server_ip;
        }

        public long getServer_time() {
            return server_time;
        }

        public void setDns_server_ip(String dns_server_ip) {
            this.dns_server_ip = dns_server_ip;
        }

        public void setServer_time(long server_time) {
            this.server_time = server_time;
        }
    }

    public static class Errmsg implements Serializable {
        //保存错误信息
        public String errno;
        public String msg;
    }
}
