/*
 * Contract that SquareGridView reads from: item count, items, a click callback, and the gallery
 * entry whose image URL each cell shows.
 */
package cn.albevex.socialec.module.goodsdetails.view;

import android.view.View;

import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;

public interface SquareGridAdapter<T> {
    int getCount();
    T getItem(int position);

    void onItemClick(View view, int position, T item);

    GoodsGallery getGallery(int position);
}
