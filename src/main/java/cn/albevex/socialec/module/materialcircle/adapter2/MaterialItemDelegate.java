/*
 * Binds one shared-material post (MaterialBean) into a list row: the author's round avatar, an
 * optional suggestion line, name, collapsible text, an image grid and a send button. The expanded
 * or collapsed state of the text is stored on the bean, so a recycled row shows the right state
 * again. Taps on grid images and on send go to the MaterialUploadListener passed in at
 * construction, together with the row position.
 */
package cn.albevex.socialec.module.materialcircle.adapter2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;
import cn.albevex.socialec.module.goodsdetails.view.SquareGridAdapter;
import cn.albevex.socialec.module.goodsdetails.view.SquareGridView;
import cn.albevex.socialec.module.materialcircle.bean.BaseMaterialBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialListBean.MaterialBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialUploadListener;
import cn.albevex.socialec.module.materialcircle.view.ExpandableTextView;
import util.ListUtils;
import cn.albevex.socialec.util.ScreenUtil;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import image.ImageLoader;

public class MaterialItemDelegate implements ItemViewDelegate<BaseMaterialBean> {

    private Activity               activity;
    private MaterialUploadListener actionCallback;
    /**
     * Worked from the constructor: if dp2px returns 420 for 140, this is 140.
     */
    private int                    imageSize = 0;


    public MaterialItemDelegate(Activity activity, final MaterialUploadListener listener) {
        this.activity = activity;
        this.actionCallback = listener;
        imageSize = ScreenUtil.dp2px(activity, 140) / 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.material_item;
    }

    @Override
    public void convert(final RecyclerViewHolder holder, final BaseMaterialBean bean, final int position) {
        // Any other bean type leaves the holder untouched, so convert only binds rows that
        // isForViewType has matched.
        if (bean == null || !(bean instanceof MaterialBean)) {
            return;
        }
        final MaterialBean material = (MaterialBean) bean;
        ImageLoader.create(activity, (ImageView) holder.getView(R.id.material_head)).loadCircle(material.getAvatar(), R.drawable.default_circle_bg);
        // Both branches set visibility, because a recycled row may still show the suggestion of
        // the item it held before.
        if (!TextUtils.isEmpty(material.getSuggest())) {
            holder.getView(R.id.material_suggesst).setVisibility(View.VISIBLE);
            holder.setText(R.id.material_suggesst, material.getSuggest());
        } else {
            holder.getView(R.id.material_suggesst).setVisibility(View.GONE);
        }
        holder.setText(R.id.material_name, material.getUsername());
        if (!TextUtils.isEmpty(material.getContent())) {
            holder.getView(R.id.material_content).setVisibility(View.VISIBLE);
            final ExpandableTextView expandableText = (ExpandableTextView) holder.getView(R.id.material_content);
            expandableText.setText(material.getContent());
            // Writes each user toggle back into the bean, which outlives the recycled view, so the
            // state survives scrolling.
            expandableText.setExpandListener(new ExpandableTextView.ExpandStateListener() {
                @Override
                public void onExpand(ExpandableTextView view) {
                    material.setIsexpand(true);
                }

                @Override
                public void onCollapse(ExpandableTextView view) {
                    material.setIsexpand(false);
                }
            });
            // Restores the saved state through post, so it runs on the UI thread after this
            // binding call has returned, not during it; 1 is used for expanded and 0 for
            // collapsed.
            expandableText.post(new Runnable() {
                @Override
                public void run() {
                    if (material.isIsexpand()) {
                        expandableText.setExpandState(1);
                    } else {
                        expandableText.setExpandState(0);
                    }
                }
            });
        } else {
            holder.getView(R.id.material_content).setVisibility(View.GONE);
        }
        SquareGridView gridView = (SquareGridView) holder.getView(R.id.square_grid_view);
        if (ListUtils.isNotEmpty(material.getImages())) {
            gridView.setVisibility(View.VISIBLE);
            // A new adapter is built on every bind, closed over this row's bean, so the grid never
            // reads images from an earlier item.
            SquareGridAdapter squareGridAdapter = new SquareGridAdapter() {

                @Override
                public int getCount() {
                    return material.getImages().size();
                }

                // Every cell returns the whole post, not its own image; the image for a cell comes
                // from getGallery instead.
                public MaterialBean getBean(int position) {
                    return material;
                }

                public void onItemClick(View parent, int position, MaterialBean bean) {
                    // Hands over the full image list with the tapped index, e.g. a tap on the
                    // third cell gives position 2 and all images.
                    actionCallback.onImagesSelected(position, bean.getImages());
                }

                @Override
                public void onItemClick(View parent, int position, Object item) {
                    // Item is always the MaterialBean from getItem, so the cast holds, and this
                    // forwards to the typed overload.
                    onItemClick(parent, position, (MaterialBean) item);
                }

                @Override
                public GoodsGallery getGallery(int position) {
                    return material.getImages().get(position);
                }

                @Override
                public Object getItem(int position) {
                    return getBean(position);
                }
            };

            gridView.setAdapter(squareGridAdapter);
        } else {
            gridView.setVisibility(View.GONE);
        }
        // The listener captures the position passed to this bind together with the bean's goods
        // id.
        holder.getView(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionCallback.onUploadComplete(position, material.getGoods_id());
            }
        });
    }

    @Override
    public boolean isForViewType(BaseMaterialBean item, int position) {
        return item instanceof MaterialBean;
    }

}
