/*
 * Gson-bound holder for a single list of strings.
 */
package cn.albevex.adsdk.model;

import java.io.Serializable;
import java.util.List;

public class ThreadMonitorBean implements Serializable {

    public List<String> list;

}
