/*
 * Turns caller data maps and exposure beans into the shapes the uploads need. addContent and
 * addProperties fill a Content and a new Properties from string entries of a data map, the latter
 * also pulling item fields from a ReportEventBean stored under its REPORT_EVENT key. getDataMap
 * and getTrackData flatten beans into string maps through objectToMap, which reads each bean
 * getter by introspection, and replaceChannel puts the share position into an item mark.
 */
package cn.albevex.exposure.util;

import android.text.TextUtils;

import cn.albevex.exposure.bean.Content;
import cn.albevex.exposure.bean.Exposuer;
import cn.albevex.exposure.bean.Properties;
import cn.albevex.exposure.bean.ReportEventBean;
import cn.albevex.exposure.bean.TrackExposuer;
import cn.albevex.exposure.bean.User;
import cn.albevex.exposure.constant.TrackConstant;


import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.msgpack.template.builder.beans.Introspector;
import org.msgpack.template.builder.beans.PropertyDescriptor;

public class DataUtil
{

    /**
     * Overwrites all four fields, with empty strings for absent keys, since Content's setters do
     * not filter; a null Content is returned unchanged, and data must be non-null whenever c is.
     */
    public static Content addContent(Content c, Map<String, Object> data)
    {
        if (c != null)
        {
            c.setContextid(getMapContent(data, Content.CONTEXTID));
            c.setContext_type(getMapContent(data, Content.CONTEXT_TYPE));
            c.setSearch_keyword(getMapContent(data, Content.SEARCH_KEYWORD));
            c.setAction(getMapContent(data, Content.ACTION));
        }
        return c;
    }

    /**
     * 没有事件对象时返回null
     */
    public static Properties addProperties(Map<String, Object> data)
    {
        // Stays null for a null map, a missing REPORT_EVENT key or a null bean under it; otherwise
        // p carries the current time and the map's close reason.
        Properties p = null;
        if (data != null)
        {
            p = new Properties();
            p.setTime(System.currentTimeMillis() + "");
            p.setClose_reason(getMapContent(data, Properties.CLOSE_REASON));
            if (data.containsKey(ReportEventBean.REPORT_EVENT))
            {
                // The entry must be a ReportEventBean, or this cast throws ClassCastException.
                ReportEventBean eventBean = (ReportEventBean) data
                        .get(ReportEventBean.REPORT_EVENT);
                if (eventBean != null)
                {
                    ReportEventBean.PropertiesBean beanP = eventBean.getProperties();
                    if (beanP != null)
                    {
                        if (!TextUtils.isEmpty(beanP.getItemid()))
                        {
                            p.setItemid(beanP.getItemid());
                        }
                        if (!TextUtils.isEmpty(beanP.getItem_type()))
                        {
                            p.setItem_type(beanP.getItem_type());
                        }
                        if (!TextUtils.isEmpty(beanP.getItem_mark()))
                        {
                            p.setItem_mark(beanP.getItem_mark());
                        }
                        if (!TextUtils.isEmpty(beanP.getPosition()))
                        {
                            p.setPosition(beanP.getPosition());
                        }
                        if (!TextUtils.isEmpty(beanP.getSessionid()))
                        {
                            p.setSessionid(beanP.getSessionid());
                        }

                    }
                    // The map's own keys override the bean values copied above, but since the
                    // setters skip empty values an absent key (read as "") keeps the bean's value.
                    // Example: bean itemid "42" and no itemid key keep "42", while an itemid entry
                    // "7" replaces it.
                    p.setItemid(getMapContent(data, Properties.ITEMID));
                    p.setItem_type(getMapContent(data, Properties.ITEM_TYPE));
                    p.setItem_mark(getMapContent(data, Properties.ITEM_MARK));
                    p.setPosition(getMapContent(data, Properties.POSITION));
                    p.setSessionid(getMapContent(data, Properties.SESSIONID));
                    // Runs after position is settled, so the placeholder is filled with the
                    // overriding position when there is one.
                    p.setItem_mark(replaceChannel(p.getItem_mark(),
                            p.getPosition()));
                }
                else
                {
                    p = null;
                }
            }
            else
            {
                p = null;
            }
        }

        return p;
    }

    /**
     * 需要上传的总的数据集合
     *
     * @param e
     * @return
     */
    public static Map<String, Object> getDataMap(Exposuer e)
    {
        // Holds a String, two string maps and a list of string maps; the user or content map is
        // null when the bean lacks that part.
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, String> mapUser = objectToMap(e.getUser());
        Map<String, String> mapContent = objectToMap(e.getContent());
        map.put("event", e.getEvent());
        map.put("user", mapUser);
        map.put("content", mapContent);
        map.put("properties", getPropertiesList(e));

        return map;
    }

    private static String getMapContent(Map<String, Object> data, String key)
    {
        // Absent keys read as ""; a present key with a non-String value throws ClassCastException,
        // and one mapped to null yields null.
        return data.containsKey(key) ? (String) data.get(key) : "";
    }

    /**
     * 获取properties List的集合
     *
     * @param e
     * @return
     */
    public static List<Map<String, String>> getPropertiesList(Exposuer e)
    {
        List<Properties> propertiesList = e.getProperties();
        // A null properties list gives an empty list, not null.
        List<Map<String, String>> pList = new ArrayList<Map<String, String>>();
        if (propertiesList != null)
        {
            for (Properties p : propertiesList)
            {
                pList.add(objectToMap(p));
            }
        }
        return pList;

    }

    /**
     * 获取基本的数据对象的集合
     *
     * @param e
     * @return
     */
    public static HashMap<String, String> getTrackData(TrackExposuer e)
    {
        // Only non-empty uuid, type, ip, app and app_ver are sent, then the user's non-null
        // fields; t is put last, so it is present even when nothing else is. A null track object
        // gives null.
        HashMap<String, String> map = null;
        if (e != null)
        {
            map = new HashMap<String, String>();
            if (!TextUtils.isEmpty(e.uuid))
            {
                map.put(TrackConstant.UUID, e.uuid);
            }
            if (!TextUtils.isEmpty(e.type))
            {
                map.put(TrackConstant.TYPE, e.type);
            }
            if (!TextUtils.isEmpty(e.ip))
            {
                map.put(TrackConstant.IP, e.ip);
            }
            Content c = e.getContent();
            if (c != null)
            {
                if (!TextUtils.isEmpty(c.app))
                {
                    map.put(TrackConstant.APP, c.app);
                }

                if (!TextUtils.isEmpty(c.app_ver))
                {
                    map.put(TrackConstant.APP_VER, c.app_ver);
                }
            }
            User u = e.getUser();
            if (u != null)
            {
                Map<String, String> mapUser = objectToMap(u);
                if (mapUser != null)
                {
                    map.putAll(mapUser);
                }
            }

            map.put(TrackConstant.T, System.currentTimeMillis() + "");

        }
        return map;

    }

    /**
     * 将实体类的数据转存到Map里面。
     *
     * @param obj
     *            目前是用作实体类
     * @return
     */
    @SuppressWarnings(
    { "unchecked", "rawtypes" })
    public static Map<String, String> objectToMap(Object obj)
    {
        Map<String, String> map = null;
        if (obj != null)
        {
            try
            {
                // The map is created before introspection, so an exception midway returns the
                // entries gathered so far instead of null.
                map = new HashMap<String, String>();
                Class cls = obj.getClass();
                PropertyDescriptor[] props = Introspector.getBeanInfo(cls)
                        .getPropertyDescriptors();

                for (int i = 0, n = props.length; i < n; i++)
                {
                    String name = props[i].getName();

                    // Skips the property that getClass produces on every object.
                    if (name.compareToIgnoreCase("class") == 0)
                    {
                        continue;
                    }

                    Method readMethod = props[i].getReadMethod();

                    Object value = null;
                    // Properties without a read method are skipped, as are null values; other
                    // values are stored via toString.
                    if (readMethod != null)
                        value = readMethod.invoke(obj);
                    if (value != null)
                        map.put(name, value.toString());
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Example: item_mark "x__SHARECHANEL__y" with position "SHARE_QQ" gives "xSHARE_QQy"; every
     * occurrence is replaced, and an empty position removes the token.
     */
    public static String replaceChannel(String item_mark, String position)
    {
        // A null or empty item_mark, or a missing position, leaves item_mark as is.
        if (!TextUtils.isEmpty(item_mark) && item_mark.contains("__SHARECHANEL__") && position != null)
        {
            item_mark = item_mark.replace("__SHARECHANEL__", position);
            return item_mark;
        }
        return item_mark;
    }
}
