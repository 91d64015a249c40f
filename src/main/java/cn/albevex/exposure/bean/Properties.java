/*
 * Extends the item fields of ReportEventBean.PropertiesBean with a close reason and a timestamp;
 * its key constants name the entries DataUtil.addProperties reads from the data map, and
 * objectToMap emits the inherited getters under those same names.
 */
package cn.albevex.exposure.bean;

import org.msgpack.annotation.Message;

/**
 * 
 * @类描述 曝光event para
 * 
 */
@Message
public class Properties extends ReportEventBean.PropertiesBean
{
    public static final String CLOSE_REASON = "close_reason";

    public static final String TIME = "time";

    public static final String ITEMID = "itemid";

    public static final String ITEM_TYPE = "item_type";

    public static final String ITEM_MARK = "item_mark";

    public static final String SESSIONID = "sessionid";

    public static final String POSITION = "position";

    public String close_reason;

    /** 毫秒 **/
    public String time;

    public String getClose_reason()
    {
        return close_reason;
    }

    public String getTime()
    {
        return time;
    }

    public void setClose_reason(String close_reason)
    {
        this.close_reason = close_reason;
    }

    /**
     * addProperties stores System.currentTimeMillis() here as a decimal string.
     */
    public void setTime(String time)
    {
        this.time = time;
    }

}
