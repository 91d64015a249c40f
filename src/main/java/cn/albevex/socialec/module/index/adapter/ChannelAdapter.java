/*
 * Binds the home page's channel entries to a RecyclerView, with each item showing a channel name
 * and icon. A click resolves the channel URL in order: first as an app scheme, then through the
 * shared SchemeRouter, and finally by opening it in MMWebActivity. setChannels replaces the data
 * but does not notify the RecyclerView, so the caller must do that.
 */
package cn.albevex.socialec.module.index.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.index.bean.ChannelBean;
import cn.albevex.socialec.util.SchemeRouter;
import cn.albevex.socialec.web.MMWebActivity;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

/**
 * 首页分类adapter
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

    private List<ChannelBean> channels;
    private Activity activity;

    public ChannelAdapter(Context context) {
        // The context must be an Activity; any other Context fails this cast.
        activity = (Activity) context;
        channels = new ArrayList<>();
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChannelViewHolder(parent, viewType);
    }

    public ChannelViewHolder createChannelViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout parameters declared on the item's root view are not
        // applied.
        return new ChannelViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.index_item_channel_item, null));
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        bindChannelViewHolder(holder, position);
    }

    public void bindChannelViewHolder(ChannelViewHolder holder, int position) {
        // A null channel leaves the holder showing whatever a recycled item bound earlier.
        if (ListUtils.isNotEmpty(channels)) {
            final ChannelBean channel = channels.get(position);
            if (channel != null) {
                holder.titleView.setText(channel.getChannelName());
                //图标
                ImageLoader.create(activity, holder.iconView).loadString(channel.getChannelImg(), R.drawable.de_pic);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is read when the item is clicked; a route that returns false
                        // falls through to the next step, ending with a web page that has an empty
                        // title.
                        String url = channel.getChannelUrl();
                        //应用协议
                        if (!SchemeRouter.handleAppScheme(activity, url)) {
                            //通用协议
                            if (!SchemeRouter.getInstance().routeUrl(activity, url)) {
                                //默认处理
                                MMWebActivity.launch(activity, "", url);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置渠道数据
     *
     * @param channels 渠道数据
     */
    public void setChannels(List<ChannelBean> channels) {
        // Copies the entries into the adapter's own list; no change notification is sent here.
        this.channels.clear();
        this.channels.addAll(channels);
    }

    @Override
    public int getItemCount() {
        // The null branch never applies after construction, because the constructor always creates
        // the list.
        return null == this.channels ? 0 : this.channels.size();
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleView;
        ImageView iconView;

        public ChannelViewHolder(View view) {
            super(view);
            this.rootView = view;
            titleView = (TextView) view.findViewById(R.id.tv_index_channel_item_text);
            iconView = (ImageView) view.findViewById(R.id.iv_index_channel_item_pic);
        }
    }

}
