/*
 * Binds one child-category cell: a square, circle-cropped icon sized to a sixth of the screen
 * width, with the category name below it. The constructor computes the size, the two paddings and
 * the crop transform once, and convert reuses them on every bind. isForViewType selects
 * CHILDCATEGORY items, which the presenter places at the very start of the list.
 */
package cn.albevex.socialec.module.category.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.category.bean.CategoryChild;
import cn.albevex.socialec.module.category.bean.CategoryDataBean;
import cn.albevex.socialec.util.DisplayUtil;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import image.GlideManagers;

import com.bumptech.glide.request.RequestOptions;

public class CategoryChildDelegate implements ItemViewDelegate<CategoryDataBean> {

    private Context context;
    private int itemSize;
    private int spacingSmall;
    private int spacingLarge;

    RequestOptions requestOptions;

    public CategoryChildDelegate(Context context){
        this.context = context;
        // Icon edge in pixels, fixed when the delegate is built; for example, a 1080 px wide
        // screen gives 180 px.
        itemSize = DisplayUtil.getScreenWidth(this.context) / 6;
        spacingSmall = context.getResources().getDimensionPixelSize(R.dimen.dimen5);
        spacingLarge = context.getResources().getDimensionPixelSize(R.dimen.dimen15);
        // One shared transform object crops every loaded image to a circle.
        requestOptions = RequestOptions.circleCropTransform();
    }

    @Override
    public int getLayoutId() {
        return R.layout.category_item_child_category;
    }

    @Override
    public void convert(RecyclerViewHolder holder, CategoryDataBean s, int position) {
        CategoryChild item = (CategoryChild) s.getData();
        // Fresh params on each bind force the icon to the square itemSize, whatever size the
        // layout file declares.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_icon);
        imageView.setLayoutParams(params);
        // The same circle drawable is shown while the image loads and, through Glide's fallback,
        // when the URL is null.
        GlideManagers.getImageManager(context).load(item.getImageUrl()).placeholder(R.drawable.default_circle_bg).fallback(R.drawable.default_circle_bg).apply(requestOptions).fitCenter().into(imageView);

        holder.setText(R.id.tv_name, item.getCategoryName());

        // 每行三个，按列调整内边距
        View ll_item = holder.getView(R.id.ll_item);
        // The adapter position is used directly as the grid index, which matches because child
        // categories are the first rows in the list. Positions 0, 3, 6 get a large left pad, and
        // positions 2, 5, 8 a large right pad. The middle column gets small pads on both sides.
        // The top pad is always large and the bottom pad zero.
        if(position % 3 == 0) {
            ll_item.setPadding(spacingLarge, spacingLarge, spacingSmall, 0);
        }else if(position % 3 == 2){
            ll_item.setPadding(spacingSmall, spacingLarge, spacingLarge, 0);
        }
        else{
            ll_item.setPadding(spacingSmall, spacingLarge, spacingSmall, 0);
        }
    }

    @Override
    public boolean isForViewType(CategoryDataBean item, int position) {
        // 1: 子分类
        return item.getType() == CategoryDataBean.CHILDCATEGORY;
    }
}
