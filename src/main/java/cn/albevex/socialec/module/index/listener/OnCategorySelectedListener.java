/*
 * Callback carrying a category's position; CategoryPopup calls it, and IndexFragment switches
 * tabs.
 */
package cn.albevex.socialec.module.index.listener;

public interface OnCategorySelectedListener {
    void onCategorySelected(int position);
}
