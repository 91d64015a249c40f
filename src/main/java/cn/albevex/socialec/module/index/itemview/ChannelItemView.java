/*
 * Renders a list of channel beans as a nested four-column grid inside one feed row. The row's
 * inner RecyclerView gets a GridLayoutManager and a ChannelAdapter loaded with the channel list.
 * isForViewType selects this delegate only for ChannelListBean entries.
 */
package cn.albevex.socialec.module.index.itemview;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.index.adapter.ChannelAdapter;
import cn.albevex.socialec.module.index.bean.BaseBean;
import cn.albevex.socialec.module.index.bean.ChannelBean;
import cn.albevex.socialec.module.index.bean.ChannelListBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

import java.util.List;

import util.ListUtils;

public class ChannelItemView implements ItemViewDelegate<BaseBean> {

    private Activity activity;

    public ChannelItemView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.index_item_channel;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseBean baseBean, int position) {
        if (baseBean instanceof ChannelListBean) {
            ChannelListBean channelListBean = (ChannelListBean) baseBean;
            if (channelListBean == null) {
                return;
            }

            List<ChannelBean> channelBeanList = channelListBean.getChannelBeanList();
            // When the list does not pass ListUtils.isNotEmpty, convert returns before touching
            // the inner RecyclerView. A recycled row then keeps whatever layout manager and
            // adapter an earlier bind gave it.
            if (!ListUtils.isNotEmpty(channelBeanList))
                return;

            RecyclerView rvItemIndexChannel = holder.findView(R.id.rv_item_index_channel);
            // Four columns: eight channels lay out as two rows of four, and nine channels spill
            // one into a third row.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
            rvItemIndexChannel.setLayoutManager(layoutManager);
            // A fresh layout manager and adapter are built on every bind, so the grid always shows
            // only the current bean's channels.
            ChannelAdapter channelAdapter = new ChannelAdapter(activity);
            channelAdapter.setChannels(channelBeanList);
            rvItemIndexChannel.setAdapter(channelAdapter);
        }

    }

    @Override
    public boolean isForViewType(BaseBean item, int position) {
        return item instanceof ChannelListBean;
    }
}
