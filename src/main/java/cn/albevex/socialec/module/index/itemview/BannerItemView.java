/*
 * Binds a home-feed entry that holds a list of banner beans to an auto-rotating image carousel,
 * and sends a tapped slide's link first to the app scheme handler, then to the URL router, and
 * finally to the in-app web activity. convert stores the bound Banner view in a field so that
 * startAutoPlay, stopAutoPlay and releaseBanner, which the host calls later, act on the most
 * recently bound carousel. Each of those three does nothing until convert has run once for a
 * BannerListBean.
 */
package cn.albevex.socialec.module.index.itemview;

import android.app.Activity;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.index.bean.BannerBean;
import cn.albevex.socialec.module.index.bean.BannerListBean;
import cn.albevex.socialec.module.index.bean.BaseBean;
import cn.albevex.socialec.module.index.presenter.HomePresenter;
import cn.albevex.socialec.util.SchemeRouter;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.socialec.web.MMWebActivity;

import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BannerItemView implements ItemViewDelegate<BaseBean> {

    private Activity activity;
    /**
     * Optional gate for banner taps: when it is set and isEnabled() returns false, the tap is
     * dropped. When it is null, for example after the one-argument constructor, every tap is
     * handled.
     */
    HomePresenter clickInterceptor;
    private Banner banner;


    public BannerItemView(Activity activity) {
        this.activity = activity;
    }

    public BannerItemView(Activity activity, HomePresenter clickInterceptor) {
        this.activity = activity;
        this.clickInterceptor = clickInterceptor;
    }

    @Override
    public int getLayoutId() {
        return R.layout.index_item_banner;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseBean baseBean, int position) {
        if (baseBean instanceof BannerListBean) {
            // Kept in the field so the autoplay and release methods below reach this view; binding
            // another banner row replaces it.
            banner = holder.findView(R.id.banner);
            final List<BannerBean> bannerList = ((BannerListBean) baseBean).getBannerBeanList();
            List<String> imgesUrl = new ArrayList<>();
            // The loop variable shadows the field, so inside the loop `banner` is a BannerBean.
            // URLs are added in list order, so carousel index i shows bannerList.get(i).
            for (BannerBean banner : bannerList) {
                imgesUrl.add(banner.getImageUrl());
            }
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            banner.setImages(imgesUrl);
            //是否自动轮播
            banner.isAutoPlay(true);
            // Time between slides in milliseconds, so 4000 is 4 seconds.
            banner.setDelayTime(4000);
            //指示器居中
            banner.setIndicatorGravity(BannerConfig.CENTER);
            //Banner条目点击事件
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (clickInterceptor != null && !clickInterceptor.isEnabled()) {
                        return;
                    }
                    // The carousel position indexes bannerList directly, because the image list
                    // was built from it in the same order.
                    String url = bannerList.get(position).getHttpUrl();
                    // Short-circuit order: the app scheme handler is tried first and the router
                    // only if that returns false. The web activity opens only when both return
                    // false, and it receives an empty string and the URL.
                    if (!SchemeRouter.handleAppScheme(activity, url) && !SchemeRouter.getInstance().routeUrl(activity, url)) {
                        MMWebActivity.launch(activity, "", url);
                    }
                }
            });
            // Banner轮播
            banner.start();
        }

    }

    @Override
    public boolean isForViewType(BaseBean item, int position) {
        return item instanceof BannerListBean;
    }


    public void startAutoPlay() {
        if (banner != null) banner.startAutoPlay();
    }

    public void stopAutoPlay() {
        if (banner != null) banner.stopAutoPlay();
    }

    public void releaseBanner() {
        if (banner != null) banner.releaseBanner();
    }

}
