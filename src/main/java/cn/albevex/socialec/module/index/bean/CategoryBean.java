package cn.albevex.socialec.module.index.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One home category: a tab of the home pager and the header row of its goods grid. Two beans are
 * equal when id, name and description are, so a reload that returns the same tabs keeps them.
 */
public class CategoryBean extends BaseBean implements Serializable {

    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_name")
    private String categoryName;
    private String description;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDescription() {
        return description;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * id, name and description must all match, with null equal to null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CategoryBean)) return false;
        CategoryBean that = (CategoryBean) o;
        return eq(categoryId, that.categoryId) && eq(categoryName, that.categoryName)
                && eq(description, that.description);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Only id is hashed. That stays consistent with equals, since equal beans have equal ids.
        return categoryId == null ? 0 : categoryId.hashCode();
    }

    @Override
    public String toString() {
        // description is left out.
        return "CategoryBean{" +
                "categoryId='" + categoryId + '\'' +
                ", categoryName='" + categoryName + '\'' +
                '}';
    }
}
