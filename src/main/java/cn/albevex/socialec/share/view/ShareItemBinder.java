/*
 * Binds one share-popup entry to the share_pw_item layout: it forces the cell width, then sets the
 * entry's name text and icon resource.
 */
package cn.albevex.socialec.share.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

public class ShareItemBinder implements ItemViewDelegate<ShareRecycleViewPopupWindow.ShareBean> {

    private Context context;
    private int itemWidth;

    /**
     * itemWidth is applied to every cell; the popup passes the screen width divided by its span
     * count.
     */
    public ShareItemBinder(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_pw_item;
    }

    @Override
    public void convert(RecyclerViewHolder holder, ShareRecycleViewPopupWindow.ShareBean item, int position) {
        View rootView = holder.getView(R.id.share_tv);
        // The width is written into the existing layout params before layout, so the cells of one
        // grid row together span the screen.
        rootView.getLayoutParams().width = itemWidth;
        TextView textView = (TextView) holder.getView(R.id.sharelist_name);
        ImageView imageView = (ImageView) holder.getView(R.id.sharelist_img);
        textView.setText(item.name);
        imageView.setImageResource(item.resId);
    }

    @Override
    public boolean isForViewType(ShareRecycleViewPopupWindow.ShareBean item, int position) {
        // Accepting every item makes this the delegate for all rows.
        return true;
    }

}
