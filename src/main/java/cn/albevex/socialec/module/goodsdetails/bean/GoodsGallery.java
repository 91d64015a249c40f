/*
 * Carries one gallery entry of a goods page as a Parcelable bean: an int type plus an id, URL
 * strings, a thumbnail and an original. The setters fill the fields, writeToParcel flattens them,
 * and CREATOR calls the protected constructor to rebuild them in the same order.
 */
package cn.albevex.socialec.module.goodsdetails.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsGallery implements Parcelable {

    /**
     * An int copied through unchanged. This class neither checks nor maps its value.
     */
    private int type;
    private String img_id;

    /**
     * Any of the string fields may be null, since writeString and readString carry null across as
     * null.
     */
    private String img_url;

    private String video_url;

    private String video_thumb;

    private String img_original;

    public String getImg_id() {
        return img_id;
    }

    public String getImg_original() {
        return img_original;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getType() {
        return type;
    }

    public String getVideo_thumb() {
        return video_thumb;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public void setImg_original(String img_original) {
        this.img_original = img_original;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideo_thumb(String video_thumb) {
        this.video_thumb = video_thumb;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is type, id, url, video url, thumbnail, original. It must stay identical to the reading
        // order in the Parcel constructor.
        dest.writeInt(this.type);
        dest.writeString(this.img_id);
        dest.writeString(this.img_url);
        dest.writeString(this.video_url);
        dest.writeString(this.video_thumb);
        dest.writeString(this.img_original);
    }

    public GoodsGallery() {
    }

    /**
     * Reads the same six fields in the same order as writeToParcel.
     */
    protected GoodsGallery(Parcel in) {
        this.type = in.readInt();
        this.img_id = in.readString();
        this.img_url = in.readString();
        this.video_url = in.readString();
        this.video_thumb = in.readString();
        this.img_original = in.readString();
    }

    /**
     * Parcel finds this field by the name CREATOR. createFromParcel runs the protected
     * constructor, and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<GoodsGallery> CREATOR = new Parcelable.Creator<GoodsGallery>() {
        @Override
        public GoodsGallery createFromParcel(Parcel source) {
            return new GoodsGallery(source);
        }

        @Override
        public GoodsGallery[] newArray(int size) {
            return new GoodsGallery[size];
        }
    };
}
