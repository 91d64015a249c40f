/*
 * Binds one notice to the notice_item row: the message goes into tv_content, the dateline into
 * tv_title, and the avatar is loaded into iv_icon with default_circle_bg as the fallback drawable.
 */
package cn.albevex.socialec.module.notice.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.notice.bean.NoticeListBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

import image.ImageLoader;

/**
 * 消息中心
 */
public class NoticeItemDelegate implements ItemViewDelegate<NoticeListBean> {
    private final Context context;

    public NoticeItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item;
    }

    @Override
    public void convert(RecyclerViewHolder holder, NoticeListBean item, int position) {
        holder.setText(R.id.tv_content, item.getMessage());
        holder.setText(R.id.tv_title, item.getDateline());
        ImageView icon = holder.getView(R.id.iv_icon);
        ImageLoader.create(context, icon).load(item.getAvatar(), R.drawable.default_circle_bg);
    }

    /**
     * Returns true for every item, so this delegate claims all rows in whichever adapter it is
     * registered with.
     */
    @Override
    public boolean isForViewType(NoticeListBean item, int position) {
        return true;
    }

}
