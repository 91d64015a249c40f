/*
 * Holds the text parts of an item's description and a detail-card URL, and flattens them to an
 * Android Parcel. The object is four strings in a fixed order that writeToParcel and the Parcel
 * constructor must share.
 */
package cn.albevex.socialec.module.goodsdetails.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述（所有商品详情bean类在此包下）： 这是通过商品id获取该商品描述介绍的bean类
 */
public class GoodsDetailsGetDesc implements Parcelable {

    //详细介绍-纯文字介绍
    private String goods_desc;
    //详细介绍-名称标题
    private String notice_title;
    //详细介绍-名称副标题
    private String notice_content;
    //专家推荐页面url
    private String detail_card_url;

    public GoodsDetailsGetDesc() {
    }


    /**
     * Reads the four strings in the order writeToParcel writes them. Reordering either side swaps
     * values, such as title and content, without any error.
     */
    protected GoodsDetailsGetDesc(Parcel in) {
        goods_desc = in.readString();
        notice_title = in.readString();
        notice_content = in.readString();
        detail_card_url = in.readString();
    }

    /**
     * Lets Parcel and Bundle rebuild a GoodsDetailsGetDesc through the Parcel constructor.
     */
    public static final Creator<GoodsDetailsGetDesc> CREATOR = new Creator<GoodsDetailsGetDesc>() {
        @Override
        public GoodsDetailsGetDesc createFromParcel(Parcel in) {
            return new GoodsDetailsGetDesc(in);
        }

        @Override
        public GoodsDetailsGetDesc[] newArray(int size) {
            return new GoodsDetailsGetDesc[size];
        }
    };

    public String getDetail_card_url() {
        return detail_card_url;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public String getNotice_content() {
        return notice_content;
    }

    public String getNotice_title() {
        return notice_title;
    }

    public void setDetail_card_url(String detail_card_url) {
        this.detail_card_url = detail_card_url;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public void setNotice_content(String notice_content) {
        this.notice_content = notice_content;
    }

    public void setNotice_title(String notice_title) {
        this.notice_title = notice_title;
    }


    /**
     * No file descriptors are among the contents, so this is zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_desc);
        dest.writeString(notice_title);
        dest.writeString(notice_content);
        dest.writeString(detail_card_url);
    }
}
