/*
 * Binds one of the user's own submitted materials (MyMaterialBean) into a row that shows its date,
 * review status, optional rejection reason, collapsible text and image grid. The row's views are
 * first reset to a default look and then changed by status. Status 0 shows the not-passed text and
 * any reason, status 1 shows the passed text and the send button, and any other value shows the
 * waiting text in grey. As in the other delegates, the expanded state lives on the bean, and image
 * and send taps go to the MaterialUploadListener.
 */
package cn.albevex.socialec.module.materialcircle.adapter2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;
import cn.albevex.socialec.module.goodsdetails.view.SquareGridAdapter;
import cn.albevex.socialec.module.goodsdetails.view.SquareGridView;
import cn.albevex.socialec.module.materialcircle.bean.BaseMaterialBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialUploadListener;
import cn.albevex.socialec.module.materialcircle.bean.MyMaterialListBean;
import cn.albevex.socialec.module.materialcircle.view.ExpandableTextView;
import util.ListUtils;
import cn.albevex.socialec.util.ScreenUtil;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

public class MyMaterialItemDelegate implements ItemViewDelegate<BaseMaterialBean> {

    private Activity               activity;
    private MaterialUploadListener actionCallback;
    /**
     * Worked from the constructor: if dp2px returns 420 for 140, this is 140.
     */
    private int                    imageSize = 0;


    public MyMaterialItemDelegate(Activity activity, final MaterialUploadListener listener) {
        this.activity = activity;
        this.actionCallback = listener;
        imageSize = ScreenUtil.dp2px(activity, 140) / 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mymaterial_item;
    }

    @Override
    public void convert(final RecyclerViewHolder holder, final BaseMaterialBean bean, final int position) {
        // Any other bean type leaves the holder untouched, so convert only binds rows that
        // isForViewType has matched.
        if (bean == null || !(bean instanceof MyMaterialListBean.MyMaterialBean)) {
            return;
        }
        final MyMaterialListBean.MyMaterialBean material = (MyMaterialListBean.MyMaterialBean) bean;
        // These resets run before the status branch because holders are recycled: without them, a
        // row that earlier showed a passed item could keep its send button, or show an old reason
        // or grey style.
        holder.getView(R.id.send).setVisibility(View.GONE);
        holder.setText(R.id.mymaterial_date, material.getDateline());
        holder.setTextColor(R.id.mymaterial_ispass, R.color.goods_red);
        holder.setBackgroundRes(R.id.mymaterial_ispass, R.drawable.material_shape_pink_rectangle);
        holder.getView(R.id.reason).setVisibility(View.GONE);
        // Here 0 is the only status that shows a reason, and only when that reason is non-empty;
        // otherwise the reset above keeps it hidden.
        if (material.getStatus() == 0) {
            holder.setText(R.id.mymaterial_ispass, activity.getResources().getString(R.string.material_check_nopass));
            if (!TextUtils.isEmpty(material.getReason())) {
                holder.getView(R.id.reason).setVisibility(View.VISIBLE);
                holder.setText(R.id.reason, material.getReason());
            }
        } else if (material.getStatus() == 1) {
            holder.getView(R.id.send).setVisibility(View.VISIBLE);
            holder.setText(R.id.mymaterial_ispass, activity.getResources().getString(R.string.material_check_pass));
        } else {
            holder.setText(R.id.mymaterial_ispass, activity.getResources().getString(R.string.material_check_wait));
            holder.setTextColor(R.id.mymaterial_ispass, R.color.goods_black);
            holder.setBackgroundRes(R.id.mymaterial_ispass, R.drawable.details_shape_grey_bigrectangle);
        }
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
            // binding call has returned; 1 is used for expanded and 0 for collapsed.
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
            // A new adapter per bind, closed over this row's bean; each cell's item is the whole
            // bean, and getGallery supplies that cell's image.
            SquareGridAdapter squareGridAdapter = new SquareGridAdapter() {

                @Override
                public int getCount() {
                    return material.getImages().size();
                }

                public MyMaterialListBean.MyMaterialBean getBean(int position) {
                    return material;
                }

                // Hands over the full image list with the tapped index, so the listener can open
                // the set at that image.
                public void onItemClick(View parent, int position, MyMaterialListBean.MyMaterialBean bean) {
                    actionCallback.onImagesSelected(position, bean.getImages());
                }

                @Override
                public void onItemClick(View parent, int position, Object item) {
                    // Item always comes from getItem, so the cast to MyMaterialBean holds.
                    onItemClick(parent, position, (MyMaterialListBean.MyMaterialBean) item);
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
        // Attached whatever the status, but the button is visible only for status 1, so only those
        // rows can trigger it.
        holder.getView(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionCallback.onUploadComplete(position, material.getGoods_id());
            }
        });
    }

    @Override
    public boolean isForViewType(BaseMaterialBean item, int position) {
        // The null check adds nothing, because instanceof is already false for null.
        return item != null && item instanceof MyMaterialListBean.MyMaterialBean;
    }


}
