/*
 * Carries the item data of a click, share or similar event inside a caller's data map, stored
 * under REPORT_EVENT, where DataUtil.addProperties looks for it. The nested PropertiesBean holds
 * item id, type, mark, share position and session id, and is also the base class of the upload
 * Properties bean. Its setters ignore null and empty values, so a field keeps its earlier value
 * unless a non-empty one arrives.
 */
package cn.albevex.exposure.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 
 * @类描述 统计点击，分享等事件的对象
 * 
 */
public class ReportEventBean implements Serializable
{

    /**
     * May be null; addProperties then copies no item fields from this bean but still applies the
     * map's own keys.
     */
    private PropertiesBean properties;

    /** 数据Map中事件对象对应的键 **/
    public static final String REPORT_EVENT = "report_event";

    /**
     * 
     * @类描述 上传Properties参数内容类
     * 
     */
    public static class PropertiesBean implements Serializable
    {

        /** item_id id **/
        private String itemid;

        /** advertisement-广告 , brand-品牌 **/
        private String item_type;

        /** item的简称 如 广告AD，品牌 brand **/
        private String item_mark;

        /** 分享渠道 **/
        private String position;

        /** 会话id **/
        private String sessionid;

        public String getItem_mark()
        {
            return item_mark;
        }

        public String getItem_type()
        {
            return item_type;
        }

        public String getItemid()
        {
            return itemid;
        }

        public String getPosition()
        {
            return position;
        }

        public String getSessionid()
        {
            return sessionid;
        }

        /**
         * @param item_mark
         *            Item的简称,譬如ad,brand；为空时不修改
         */
        public void setItem_mark(String item_mark)
        {
            // TextUtils.isEmpty is true for both null and "", so neither can clear a field once it
            // is set; the other four setters follow the same rule.
            if (!TextUtils.isEmpty(item_mark))
            {
                this.item_mark = item_mark;
            }
        }

        /**
         * @param item_type
         *            记录用户点击广告的类型：advertisement-广告 , brand-品牌；为空时不修改
         */
        public void setItem_type(String item_type)
        {
            if (!TextUtils.isEmpty(item_type))
            {
                this.item_type = item_type;
            }
        }

        /**
         * @param itemid
         *            广告ID，品牌贴ID等；为空时不修改
         */
        public void setItemid(String itemid)
        {
            if (!TextUtils.isEmpty(itemid))
            {
                this.itemid = itemid;
            }
        }

        /**
         * @param position
         *            分享渠道；为空时不修改
         */
        public void setPosition(String position)
        {
            if (!TextUtils.isEmpty(position))
            {
                this.position = position;
            }
        }

        /**
         * @param sessionid
         *            会话id；为空时不修改
         */
        public void setSessionid(String sessionid)
        {
            if (!TextUtils.isEmpty(sessionid))
            {
                this.sessionid = sessionid;
            }
        }

    }

    public PropertiesBean getProperties()
    {
        return properties;
    }

    /**
     * Replaces the bean as a whole; unlike the nested setters it accepts null.
     */
    public void setProperties(PropertiesBean properties)
    {
        this.properties = properties;
    }

}
