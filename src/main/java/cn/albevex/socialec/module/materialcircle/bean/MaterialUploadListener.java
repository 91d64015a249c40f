package cn.albevex.socialec.module.materialcircle.bean;

import java.util.List;

import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;

/**
 * Callbacks of a material row: a text or code for a row is ready, or a picture of a row was
 * picked (with all the row's pictures).
 */
public interface MaterialUploadListener {
    /**
     * index is the row's position; desc the text or code ready for it.
     */
    void onUploadComplete(int index, String desc);

    /**
     * images holds every picture of the row, not only the new one.
     */
    void onImagesSelected(int index, List<GoodsGallery> images);
}
