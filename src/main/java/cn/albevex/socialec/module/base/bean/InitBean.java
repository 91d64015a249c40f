/*
 * Holds the startup init payload: a list of page-type and URL entries plus a server timestamp,
 * which AppStartupManager caches and subtracts from the device clock to get an offset.
 */
package cn.albevex.socialec.module.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 初始化数据实体类
 */

public class InitBean implements Serializable {

    private List<SchemaBean> list; //[{"app_page_type":"1","wap_url":"xxx"},{"app_page_type":"1","wap_url":"xxx1"}]
    private long timestamp;

    public List<SchemaBean> getList() {
        return list;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setList(List<SchemaBean> list) {
        this.list = list;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
