/*
 * Binds comment rows (item type 3) of the invite list. The row's data is cast to a comment bean,
 * whose avatar is loaded as a circle into the icon view and whose user name and formatted date
 * fill two text views. The stored context is used only to create the image loader.
 */
package cn.albevex.socialec.module.invate.itemview;

import android.content.Context;
import android.widget.ImageView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.invate.bean.InvateCommentBean;
import cn.albevex.socialec.module.invate.bean.InviteItemBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import image.ImageLoader;

public class CommentItemDelegate implements ItemViewDelegate<InviteItemBean> {

    private final Context context;

    public CommentItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.invate_item_comment;
    }

    @Override
    public void convert(RecyclerViewHolder holder, InviteItemBean bean, int position) {
        // This cast relies on isForViewType accepting only type 3 items, which InvitePresenter
        // builds from comment beans; any other data type here throws ClassCastException.
        InvateCommentBean.CommentBean commentBean = (InvateCommentBean.CommentBean) bean.getItemData();
        ImageView imageView = (ImageView) holder.getView(R.id.iv_icon);
        ImageLoader.create(context, imageView).loadCircle(commentBean.getAvatar(),R.drawable.default_circle_bg);
        holder.setText(R.id.tv_name, commentBean.getUsername());
        holder.setText(R.id.tv_time, commentBean.getDate_format());
    }

    @Override
    public boolean isForViewType(InviteItemBean item, int position) {
        return item.getItemType() == 3;
    }
}
