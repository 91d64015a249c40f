/*
 * Groups one report: the event name, its content, the user's device data and a list of per-item
 * properties; DataUtil.getDataMap turns it into nested maps for upload.
 */
package cn.albevex.exposure.bean;


import java.util.List;

import org.msgpack.annotation.Message;

@Message
public class Exposuer implements Cloneable
{
    public Content content;

    public String event;

    public List<Properties> properties;

    public User user;

    public Exposuer()
    {
    }

    @Override
    public Object clone()
    {
        // Only content gets its own copy; the properties list and user stay shared between the
        // clone and the original, so changing one changes both.
        Exposuer o = null;
        try
        {
            o = (Exposuer) super.clone();
            o.content = (Content) content.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return o;

    }

    public Content getContent()
    {
        return content;
    }

    public String getEvent()
    {
        return event;
    }

    public List<Properties> getProperties()
    {
        return properties;
    }

    public User getUser()
    {
        return user;
    }

    public void setContent(Content content)
    {
        this.content = content;
    }

    public void setEvent(String event)
    {
        this.event = event;
    }

    public void setProperties(List<Properties> list)
    {
        this.properties = list;
    }

    public void setUser(User user)
    {
        this.user = user;
    }

}
