/*
 * One row of the category grid: type gives one of four kinds, and data holds the payload, which
 * the activity casts to CategoryChild for child-category rows and to GoodsBean for product rows.
 */
package cn.albevex.socialec.module.category.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryDataBean implements Parcelable {
    public static final int CHILDCATEGORY = 1;
    public static final int PRODUCTS = 2;
    public static final int TITLE = 3;    // 标题
    public static final int CHILDCATEGORY_BOTTOM = 4;

    /**
     * Untyped; readers must check type before casting.
     */
    private Object data;
    private int type;
    private int position;

    public CategoryDataBean() {
    }

    /**
     * Reads type first and then data, so anything written into a parcel for this class has to
     * follow that order.
     */
    protected CategoryDataBean(Parcel in) {
        type = in.readInt();
        data = in.readParcelable(Object.class.getClassLoader());
    }

    public Object getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static final Creator<CategoryDataBean> CREATOR = new Creator<CategoryDataBean>() {
        @Override
        public CategoryDataBean createFromParcel(Parcel in) {
            return new CategoryDataBean(in);
        }

        @Override
        public CategoryDataBean[] newArray(int size) {
            return new CategoryDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
}
