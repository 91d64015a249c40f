/*
 * Holds an environment response: a status code, a message, and data carrying a server time and a
 * DNS server address.
 */
package httpdns.bean;

import java.io.Serializable;

public class EnvironmentBean implements Serializable {

    public int code = -1;
    public String msg = "";
    public DataBean data = new DataBean();

    public static class DataBean implements Serializable{
        public int server_time;
        public String dns_server_ip = "203.0.113.10";
    }


}
