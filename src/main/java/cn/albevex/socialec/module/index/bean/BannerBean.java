/*
 * Holds one banner entry as parsed from JSON, with a getter and setter for each field. Gson's
 * SerializedName maps the snake_case keys onto camelCase fields. The start and end times and the
 * category id stay raw Strings, so any comparison or parsing is left to the caller.
 */
package cn.albevex.socialec.module.index.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerBean implements Serializable{

    @SerializedName("banner_desc")
    private String bannerDesc;
    @SerializedName("category_id")
    private String categoryId;
    /**
     * The end time is stored exactly as received, with no date parsing or range check, so a
     * malformed value passes through unchanged.
     */
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("http_url")
    private String httpUrl;
    /**
     * This field has no SerializedName, so Gson matches the JSON key "id" literally. Because it is
     * a primitive, a missing key leaves it at 0 rather than null.
     */
    private int id;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("start_time")
    private String startTime;
    /**
     * This also has no annotation and binds to the key "type". Any string is accepted, since
     * nothing here limits it to known values.
     */
    private String type;

    public String getBannerDesc() {
        return bannerDesc;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }

    public void setBannerDesc(String bannerDesc) {
        this.bannerDesc = bannerDesc;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(String type) {
        this.type = type;
    }

}
