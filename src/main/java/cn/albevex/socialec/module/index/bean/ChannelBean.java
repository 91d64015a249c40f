/*
 * Holds one channel entry, with image, name and URL strings mapped from snake_case JSON keys by
 * Gson.
 */
package cn.albevex.socialec.module.index.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChannelBean implements Serializable {

    @SerializedName("channel_img")
    private String channelImg;
    @SerializedName("channel_name")
    private String channelName;
    @SerializedName("channel_url")
    private String channelUrl;

    public String getChannelImg() {
        return channelImg;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelImg(String channelImg) {
        this.channelImg = channelImg;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    /**
     * Prints the name first, then image and URL, which differs from the declaration order. Null
     * fields are printed as the text null.
     */
    @Override
    public String toString() {
        return "ChannelBean{" +
                "channelName='" + channelName + '\'' +
                ", channelImg='" + channelImg + '\'' +
                ", channelUrl='" + channelUrl + '\'' +
                '}';
    }
}
