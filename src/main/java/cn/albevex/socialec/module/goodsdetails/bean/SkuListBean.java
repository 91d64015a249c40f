/*
 * Models one specification group of a SKU selector: a spec id and label, the attribute options
 * that can be bought, and separately the SKUs that cannot, with a prompt title for them. Each
 * option is a nested ChildList carrying its own selection flag, SKU count and SKU list. Parceling
 * writes the BaseSkuBean state first and then this class's fields, and the nested lists are
 * serialized element by element through the element types' own parcel code.
 */
package cn.albevex.socialec.module.goodsdetails.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SkuListBean extends BaseSkuBean implements Parcelable {
    private int attr_type_id;          //规格ID
    private String attr_type_label;    //规格标签

    private List<ChildList> child_list;  //可以购买sku属性
    private String nativeSkuTitle;     //不可以购买sku属性的提示
    private List<SkuBean> nativeSku;   //不可以购买sku属性

    public int getAttr_type_id() {
        return attr_type_id;
    }

    public String getAttr_type_label() {
        return attr_type_label;
    }

    public List<ChildList> getChild_list() {
        return child_list;
    }

    public List<SkuBean> getNativeSku() {
        return nativeSku;
    }

    public String getNativeSkuTitle() {
        return nativeSkuTitle;
    }

    public void setAttr_type_id(int attr_type_id) {
        this.attr_type_id = attr_type_id;
    }

    public void setAttr_type_label(String attr_type_label) {
        this.attr_type_label = attr_type_label;
    }

    public void setChild_list(List<ChildList> child_list) {
        this.child_list = child_list;
    }

    public void setNativeSku(List<SkuBean> nativeSku) {
        this.nativeSku = nativeSku;
    }

    public void setNativeSkuTitle(String nativeSkuTitle) {
        this.nativeSkuTitle = nativeSkuTitle;
    }

    public SkuListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass must write first because the Parcel constructor calls super(in) before
        // reading anything here. Reversing either side would make the base class read this class's
        // fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.attr_type_id);
        dest.writeString(this.attr_type_label);
        // writeTypedList stores only the count and each element's own fields, without class names,
        // so the reader must supply the matching CREATOR, as createTypedArrayList does.
        dest.writeTypedList(this.child_list);
        dest.writeString(this.nativeSkuTitle);
        dest.writeTypedList(this.nativeSku);
    }

    protected SkuListBean(Parcel in) {
        super(in);
        this.attr_type_id = in.readInt();
        this.attr_type_label = in.readString();
        // A list written as null comes back as null from createTypedArrayList, so callers
        // iterating child_list or nativeSku still need a null check.
        this.child_list = in.createTypedArrayList(ChildList.CREATOR);
        this.nativeSkuTitle = in.readString();
        this.nativeSku = in.createTypedArrayList(SkuBean.CREATOR);
    }

    public static final Parcelable.Creator<SkuListBean> CREATOR = new Parcelable.Creator<SkuListBean>() {
        @Override
        public SkuListBean createFromParcel(Parcel source) {
            return new SkuListBean(source);
        }

        @Override
        public SkuListBean[] newArray(int size) {
            return new SkuListBean[size];
        }
    };

    /**
     * One selectable attribute option within the group. isSelect starts at 0 and is parcelled
     * along with the other fields, so the selection state survives a round trip.
     */
    public static class ChildList implements Parcelable {
       private int isSelect = 0;

        private int attr_id;
        private String attr_label;       //属性的详情标签
        private int sku_total; //sku总数
        private List<SkuBean> sku;

        public int getAttr_id() {
            return attr_id;
        }

        public String getAttr_label() {
            return attr_label;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public List<SkuBean> getSku() {
            return sku;
        }

        public int getSku_total() {
            return sku_total;
        }

        public void setAttr_id(int attr_id) {
            this.attr_id = attr_id;
        }

        public void setAttr_label(String attr_label) {
            this.attr_label = attr_label;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }

        public void setSku(List<SkuBean> sku) {
            this.sku = sku;
        }

        public void setSku_total(int sku_total) {
            this.sku_total = sku_total;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.isSelect);
            dest.writeInt(this.attr_id);
            dest.writeString(this.attr_label);
            dest.writeInt(this.sku_total);
            // Unlike the outer lists, sku goes through writeList, which tags each element with its
            // type. The reader must therefore pass a class loader that can resolve SkuBean.
            dest.writeList(this.sku);
        }

        public ChildList() {
        }

        protected ChildList(Parcel in) {
            this.isSelect = in.readInt();
            this.attr_id = in.readInt();
            this.attr_label = in.readString();
            this.sku_total = in.readInt();
            // A new ArrayList is created and then filled by readList, so the restored sku list is
            // always a fresh list owned by this instance.
            this.sku = new ArrayList<SkuBean>();
            in.readList(this.sku, SkuBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<ChildList> CREATOR = new Parcelable.Creator<ChildList>() {
            @Override
            public ChildList createFromParcel(Parcel source) {
                return new ChildList(source);
            }

            @Override
            public ChildList[] newArray(int size) {
                return new ChildList[size];
            }
        };
    }
}
