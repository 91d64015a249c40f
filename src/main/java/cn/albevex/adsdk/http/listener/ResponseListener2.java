/*
 * Callback base class whose methods are all empty defaults, so a caller overrides only the hooks
 * it needs. There is one success method per ad or search response type, and each also receives an
 * adlink string. onStart and onFailure, which takes a text reason, complete the set.
 */
package cn.albevex.adsdk.http.listener;

import cn.albevex.adsdk.adView.banner.VerticalViewPager;
import cn.albevex.adsdk.model.ListAdsResponse;
import cn.albevex.adsdk.model.NormalAdsResponse;
import cn.albevex.adsdk.model.ScreenAdsResponse;
import cn.albevex.adsdk.model.SearchAdResponse;
import cn.albevex.adsdk.model.SearchTopicsResponse;
import cn.albevex.adsdk.model.VideoAdsResponse;

public class ResponseListener2<T>
{
    public void onStart()
    {

    }

    public void onFailure(String reasonString)
    {

    }
    /**
     * 搜索联想词接口
     */
    public void onSearchTopicsSuccess(SearchTopicsResponse response,String adlink)
    {

    }

    /**
     * 闪屏广告接口
     * @param response 接口数据
     */
    public void onScreenAdsSuccess(ScreenAdsResponse response,String adlink)
    {

    }

    public void onNormalAdsSuccess(NormalAdsResponse response,String adlink)
    {

    }

    /**
     * listView 插入广告
     * @param pager VerticalViewPager
     */
    public void onListAdsSuccess(VerticalViewPager pager,ListAdsResponse response,String adlink)
    {

    }

    public void onVideoAdsSuccess(VideoAdsResponse response,String adlink)
    {

    }

    public void onSearchAdSuccess(SearchAdResponse adResponse,String adlink)
    {

    }

}
