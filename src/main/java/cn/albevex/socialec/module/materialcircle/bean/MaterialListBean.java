/*
 * Holds one page of materials read from a response. Each MaterialBean carries its author,
 * suggestion, text and pictures. It can be passed between screens as a Parcelable: the parcel
 * holds six strings and then the picture list, in a fixed order. The expand flag is UI state only
 * and is not copied.
 */
package cn.albevex.socialec.module.materialcircle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of materials (a goods' pictures with the shopkeeper's text), as the material lists
 * read it; a goods' material_info in the goods lists and the goods details is one MaterialBean.
 */
public class MaterialListBean implements Serializable {

    /**
     * Left null when the parsed data has no list, so callers must check before iterating.
     */
    private List<MaterialBean> list;

    public List<MaterialBean> getList() {
        return list;
    }

    public static class MaterialBean extends BaseMaterialBean implements Parcelable {
        private String id;
        private String goods_id;
        private String username;
        private String avatar;
        /** The shopkeeper's selling suggestion shown above the text. */
        private String suggest;
        private String content;
        private List<GoodsGallery> images;
        /**
         * Whether the row's text is shown in full, default false. Being transient, Gson and Java
         * serialization skip it, and the parcel does not carry it, so a parcelled copy always
         * starts collapsed.
         */
        private transient boolean isexpand;

        public String getId() {
            return id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSuggest() {
            return suggest;
        }

        public boolean isIsexpand() {
            return isexpand;
        }

        public void setIsexpand(boolean isexpand) {
            this.isexpand = isexpand;
        }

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

        /**
         * Public no-argument constructor, used for beans built by hand and by parsing.
         */
        public MaterialBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. If the order of one
         * side changes and the other does not, every following string lands in the wrong field.
         */
        protected MaterialBean(Parcel in) {
            this.id = in.readString();
            this.goods_id = in.readString();
            this.username = in.readString();
            this.avatar = in.readString();
            this.suggest = in.readString();
            this.content = in.readString();
            // Because the writer never sends a null list, images comes back as a list: empty when
            // the original was null, never null.
            this.images = in.createTypedArrayList(GoodsGallery.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.goods_id);
            dest.writeString(this.username);
            dest.writeString(this.avatar);
            dest.writeString(this.suggest);
            dest.writeString(this.content);
            // A null picture list is written as an empty list so the reader always finds a count.
            // For example, a bean with images null returns from the parcel with an empty list.
            dest.writeTypedList(this.images == null ? new ArrayList<GoodsGallery>() : this.images);
        }

        @Override
        public int describeContents() {
            // 0 because the parcel holds only strings and Parcelable pictures, with no file
            // descriptors.
            return 0;
        }

        /**
         * Parcelable needs a public static field named CREATOR. createFromParcel rebuilds a bean
         * through the Parcel constructor, and newArray sizes arrays for bulk reads.
         */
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
