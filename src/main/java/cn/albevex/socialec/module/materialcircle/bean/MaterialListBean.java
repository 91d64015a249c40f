package cn.albevex.socialec.module.materialcircle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of materials (a goods' pictures with the shopkeeper's text). Written by the home and
 * goods areas with only what the goods lists and the goods details read (a goods' material_info:
 * its text and pictures); the material area owns it.
 */
public class MaterialListBean implements Serializable {

    public static class MaterialBean implements Serializable, Parcelable {
        private String content;
        private List<GoodsGallery> images;

        public String getContent() {
            return content;
        }

        public List<GoodsGallery> getImages() {
            return images;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImages(List<GoodsGallery> images) {
            this.images = images;
        }

        public MaterialBean() {
        }

        protected MaterialBean(Parcel in) {
            this.content = in.readString();
            this.images = in.createTypedArrayList(GoodsGallery.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.content);
            dest.writeTypedList(this.images == null ? new ArrayList<GoodsGallery>() : this.images);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MaterialBean> CREATOR = new Creator<MaterialBean>() {
            @Override
            public MaterialBean createFromParcel(Parcel source) {
                return new MaterialBean(source);
            }

            @Override
            public MaterialBean[] newArray(int size) {
                return new MaterialBean[size];
            }
        };
    }
}
