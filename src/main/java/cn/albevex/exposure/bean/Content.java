/*
 * Holds the content part of an exposure report: app name and version plus the ad action, context
 * type, context id and search keyword, all as string fields that msgpack serializes through
 * @Message. The four key constants name the entries DataUtil.addContent reads from a caller's data
 * map into this object, and clone gives a field-by-field copy.
 */
package cn.albevex.exposure.bean;


import org.msgpack.annotation.Message;

/**
 * 
 * @类描述 曝光参数中的Content参数
 * 
 */
@Message
public class Content implements Cloneable
{
    /**
     * These keys are looked up in the caller's data map; an absent key is read as an empty string,
     * not null.
     */
    public static final String ACTION = "action";

    public static final String CONTEXT_TYPE = "context_type";

    public static final String CONTEXTID = "contextid";

    public static final String SEARCH_KEYWORD = "search_keyword";

    public String app;

    /** 版本号 **/
    public String app_ver;

    /** 广告 **/
    public String action;

    /** 区别广告id **/
    public String context_type;

    /** 广告id **/
    public String contextid;

    /** 搜索关键字 **/
    public String search_keyword;

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // super.clone copies each field by reference, which is enough because every field is a
        // String; if cloning fails the trace is printed and null is returned.
        Content o = null;
        try
        {
            o = (Content) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return o;
    }

    public String getAction()
    {
        return action;
    }

    public String getApp()
    {
        return app;
    }

    public String getApp_ver()
    {
        return app_ver;
    }

    public String getContext_type()
    {
        return context_type;
    }

    public String getContextid()
    {
        return contextid;
    }

    public String getSearch_keyword()
    {
        return search_keyword;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public void setApp(String app)
    {
        this.app = app;
    }

    public void setApp_ver(String app_ver)
    {
        this.app_ver = app_ver;
    }

    public void setContext_type(String context_type)
    {
        this.context_type = context_type;
    }

    public void setContextid(String contextid)
    {
        this.contextid = contextid;
    }

    public void setSearch_keyword(String search_keyword)
    {
        this.search_keyword = search_keyword;
    }

}
