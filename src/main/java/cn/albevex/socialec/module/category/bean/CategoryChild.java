/*
 * Holds one child category, filled from JSON by Gson through the SerializedName keys and passed
 * between screens as a Parcelable. The parcel constructor and writeToParcel must keep the same
 * field order, or values arrive in the wrong fields.
 */
package cn.albevex.socialec.module.category.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A child category of a CategorySortBean: one icon cell of the category grid, which opens the
 * goods list of that category.
 */
public class CategoryChild implements Parcelable {
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("image_url")
    private String imageUrl;

    /**
     * A no-argument constructor lets the object be built empty and filled through the setters or
     * by Gson.
     */
    public CategoryChild() {
    }

    protected CategoryChild(Parcel in) {
        // Reads id, name and image in the order writeToParcel writes them; reordering one side
        // without the other swaps values.
        categoryId = in.readString();
        categoryName = in.readString();
        imageUrl = in.readString();
    }

    /**
     * Android finds the creator by the exact name CREATOR to rebuild the object from a parcel.
     */
    public static final Creator<CategoryChild> CREATOR = new Creator<CategoryChild>() {
        @Override
        public CategoryChild createFromParcel(Parcel in) {
            return new CategoryChild(in);
        }

        @Override
        public CategoryChild[] newArray(int size) {
            // The new array holds only nulls until the parcel code fills it.
            return new CategoryChild[size];
        }
    };

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(categoryId);
        parcel.writeString(categoryName);
        parcel.writeString(imageUrl);
    }
}
