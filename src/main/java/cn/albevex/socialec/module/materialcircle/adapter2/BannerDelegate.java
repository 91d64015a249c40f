/*
 * Binds a carousel row into the material list when the row's bean is a BannerListBean, feeding the
 * image URLs of its BannerBean entries to a Banner widget and routing taps to each entry's link.
 * The adapter calls getLayoutId, isForViewType and convert, and convert stores the bound Banner in
 * a field. The hosting screen can later call resumeBanner, pauseBanner and releaseBanner, which
 * act on that stored Banner and do nothing until convert has run.
 */
package cn.albevex.socialec.module.materialcircle.adapter2;

import android.app.Activity;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.index.bean.BannerBean;
import cn.albevex.socialec.module.index.itemview.GlideImageLoader;
import cn.albevex.socialec.module.materialcircle.bean.BannerListBean;
import cn.albevex.socialec.module.materialcircle.bean.BaseMaterialBean;
import cn.albevex.socialec.util.SchemeRouter;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.socialec.web.MMWebActivity;

import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one Banner reference, so when several banner rows are bound, the lifecycle methods reach
 * only the most recently bound one.
 */
public class BannerDelegate implements ItemViewDelegate<BaseMaterialBean> {

    /**
     * 轮播图
     */
    private Banner                banner;

    private Activity activity;

    public BannerDelegate(Activity activity) {
        this.activity = activity;
    }


    @Override
    public int getLayoutId() {
        return R.layout.index_item_banner;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseMaterialBean bean, int position) {
        if (bean instanceof BannerListBean) {
            // Saved in the field so that the lifecycle methods below can reach this view.
            banner = (Banner) holder.getView(R.id.banner);
            // Layout params height is in pixels, so this row is a fixed 315 px tall whatever the
            // screen density.
            banner.getLayoutParams().height = 315;
            final List<BannerBean> bannerBeans = ((BannerListBean) bean).getBannerBeanList();
            List<String> image = new ArrayList<>();
            // The URLs are added in the same order as bannerBeans, so a click position from the
            // banner indexes the matching bean.
            for (BannerBean b : bannerBeans) {
                image.add(b.getImageUrl());
            }
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            banner.setImages(image);
            //设置自动轮播
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(4000);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(BannerConfig.CENTER);
            // 点击图片（查看详情）
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                    // Routing tries the in-app scheme handler first, then the router's URL table,
                    // and opens the web activity with an empty title only if neither reports that
                    // it handled the URL.
                    final String url = bannerBeans.get(position).getHttpUrl();
                    if (SchemeRouter.handleAppScheme(activity, url)){
                        return;
                    }else if (SchemeRouter.getInstance().routeUrl(activity, url)){
                        return;
                    }
                    MMWebActivity.launch(activity, "",	url);

                }
            });
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        }
    }

    @Override
    public boolean isForViewType(BaseMaterialBean item, int position) {
        return item instanceof BannerListBean;
    }


    /**
     * Restarts auto-play on the last bound banner; safe to call before any row is bound because of
     * the null check.
     */
    public void resumeBanner() {
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    public void pauseBanner(){
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Lets the banner free its resources; it should follow the host's teardown, since a later
     * convert replaces the field with a new view.
     */
    public void releaseBanner(){
        if (banner != null) {
            banner.releaseBanner();
        }
    }
}
