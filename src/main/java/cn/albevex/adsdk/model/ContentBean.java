package cn.albevex.adsdk.model;

import java.io.Serializable;

/**
 * Content of a splash-screen ad.
 */
public class ContentBean implements Serializable
{
    /**
     * Serializable with no serialVersionUID, so changing the fields changes the serialized form.
     */
    public String pic;
    public String title;
    public String link;
}
