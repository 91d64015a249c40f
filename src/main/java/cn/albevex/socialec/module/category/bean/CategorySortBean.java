/*
 * Holds one top-level category that Gson fills from the JSON keys category_id, category_name and
 * child_category, with its child categories as a list. It can travel in an Intent or Bundle
 * through Parcelable. writeToParcel and the Parcel constructor use the same order (id, name, then
 * the typed child list), so a change to one must be made in the other too.
 */
package cn.albevex.socialec.module.category.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategorySortBean implements Parcelable {
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_name")
    private String categoryName;
    /**
     * Gson leaves this null when the key is missing from the JSON.
     */
    @SerializedName("child_category")
    private List<CategoryChild> childCategory;

    public CategorySortBean() {
    }

    protected CategorySortBean(Parcel in) {
        categoryId = in.readString();
        categoryName = in.readString();
        // Needs CategoryChild to be Parcelable with a CREATOR; a list written as null comes back
        // null.
        childCategory = in.createTypedArrayList(CategoryChild.CREATOR);
    }

    public static final Creator<CategorySortBean> CREATOR = new Creator<CategorySortBean>() {
        @Override
        public CategorySortBean createFromParcel(Parcel in) {
            return new CategorySortBean(in);
        }

        @Override
        public CategorySortBean[] newArray(int size) {
            return new CategorySortBean[size];
        }
    };

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<CategoryChild> getChildCategory() {
        return childCategory;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChildCategory(List<CategoryChild> childCategory) {
        this.childCategory = childCategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(categoryId);
        parcel.writeString(categoryName);
        // A null list is written as a null marker, which the constructor's createTypedArrayList
        // reads back as null.
        parcel.writeTypedList(childCategory);
    }


}
