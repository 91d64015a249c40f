/*
 * Serializable holder for four public strings: host, backup_host, ip1, ip2.
 */
package cn.albevex.socialec.util.photo.bean;

import java.io.Serializable;

public class ZoneBean implements Serializable {
    public String backup_host;
    public String ip1;
    public String ip2;
    public String host;
}
