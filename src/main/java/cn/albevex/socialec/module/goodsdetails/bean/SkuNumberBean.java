/*
 * Represents the quantity row of a SKU selector: a display title, the SKU currently chosen for
 * that row, and the purchase count, layered on BaseSkuBean state. It is built from an object type
 * and a title, and it is parcelled by writing the base state first and then the title, SKU and
 * count.
 */
package cn.albevex.socialec.module.goodsdetails.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SkuNumberBean extends BaseSkuBean {

    private String title;      //标题 如：数量

    private SkuBean skuBean;  //该项的选择项

    private int number = 0;    //购买数量

    public String getTitle() {
        return title;
    }

    public SkuBean getSkuBean() {
        return skuBean;
    }

    public int getNumber() {
        return number;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSkuBean(SkuBean skuBean) {
        this.skuBean = skuBean;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * The object type is stored through the base class setter. number stays 0 and skuBean stays
     * null until they are set.
     */
    public SkuNumberBean(int objectType, String title) {
        super();
        setObjectType(objectType);
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        // A null skuBean is written as a null marker and read back as null.
        dest.writeParcelable(this.skuBean, flags);
        dest.writeInt(this.number);
    }

    protected SkuNumberBean(Parcel in) {
        super(in);
        this.title = in.readString();
        this.skuBean = in.readParcelable(SkuBean.class.getClassLoader());
        this.number = in.readInt();
    }

    public static final Parcelable.Creator<SkuNumberBean> CREATOR = new Parcelable.Creator<SkuNumberBean>() {
        @Override
        public SkuNumberBean createFromParcel(Parcel source) {
            return new SkuNumberBean(source);
        }

        @Override
        public SkuNumberBean[] newArray(int size) {
            return new SkuNumberBean[size];
        }
    };
}
