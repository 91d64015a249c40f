/*
 * Binds each cell of the image picker used when uploading material, where each cell is a
 * GoodsGallery. A gallery with type 0 is drawn as the fixed add-picture tile without a delete
 * button, and any other type loads its image URL with a delete button. Deletions are reported by
 * cell position to the OnImageDeleteListener passed in at construction.
 */
package cn.albevex.socialec.module.materialcircle.adapter2;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;
import cn.albevex.socialec.util.ScreenUtil;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

public class UploadImageDelegate implements ItemViewDelegate<GoodsGallery> {

    private Activity             activity;
    private OnImageDeleteListener listener;
    /**
     * Derived once from the screen size: if dp2px returns 420 for 140, this is 140, and each image
     * is 190 px tall.
     */
    private int                  imageSize = 0;

    public UploadImageDelegate(Activity activity, OnImageDeleteListener listener) {
        this.activity = activity;
        this.listener = listener;
        imageSize = ScreenUtil.dp2px(activity, 140) / 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.uploadmaterial_imgitem;
    }

    @Override
    public void convert(final RecyclerViewHolder holder, final GoodsGallery gallery, final int position) {

        ImageView imageView = (ImageView) holder.getView(R.id.img);
        // Adding 50 px makes cells taller than a third of the scaled width, e.g. 140 + 50 = 190.
        imageView.getLayoutParams().height = imageSize + 50;
        // FIT_XY stretches the add tile over the whole cell, while real photos use CENTER_CROP to
        // fill it without distortion.
        if (gallery.getType() == 0) {
            holder.getView(R.id.delete_img).setVisibility(View.GONE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.sucai_picadd);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.getView(R.id.delete_img).setVisibility(View.VISIBLE);
            image.ImageLoader.create(activity, imageView).load(gallery.getImg_url());
        }
        // Set for every cell; the add tile cannot fire it because its delete view is GONE.
        holder.getView(R.id.delete_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(position);
            }
        });
    }

    /**
     * Returns true for every item, so this delegate alone serves all cells of its list.
     */
    @Override
    public boolean isForViewType(GoodsGallery item, int position) {
        return true;
    }


    /**
     * Callback that receives the adapter position of the cell whose delete button was tapped.
     */
    public interface OnImageDeleteListener {
        void onDelete(int position);
    }
}
