package cn.albevex.socialec.module.materialcircle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;

/**
 * A page of materials. So far only the material record that goods carry (material_info of the
 * goods details and of home goods): its text and pictures.
 */
public class MaterialListBean {

    public static class MaterialBean implements Parcelable {
        private String content;
        private List<GoodsGallery> images;

        public String getContent() {
            return content;
        }

        public List<GoodsGallery> getImages() {
            return images;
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
