package cn.albevex.socialec.module.index.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The home channels as one list row, shown by ChannelItemView as a grid of icons.
 */
public class ChannelListBean extends BaseBean implements Serializable {

    /**
     * Null until the setter runs; this one row carries every channel at once.
     */
    private List<ChannelBean> channelBeanList;

    public List<ChannelBean> getChannelBeanList() {
        return channelBeanList;
    }

    public void setChannelBeanList(List<ChannelBean> channelBeanList) {
        this.channelBeanList = channelBeanList;
    }
}
