/*
 * Top-level material circle screen: a title bar, an auto-playing image banner, and a tab strip
 * over a view pager with one child page per category. initView sizes the title bar under the
 * status bar, binds the views and then asks the presenter for banners and categories. The
 * presenter answers through showBanner, showCategories, or loadCategories with an error for the
 * empty view. The selected page index is tracked so that scrolling the app bar can switch
 * pull-to-refresh on the visible child page on or off.
 */
package cn.albevex.socialec.module.materialcircle.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseMvpFragment;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.module.index.bean.BannerBean;
import cn.albevex.socialec.module.index.itemview.GlideImageLoader;
import cn.albevex.socialec.module.materialcircle.adapter.MaterialFragmentPagerAdapter;
import cn.albevex.socialec.module.materialcircle.activity.MyMaterialAcitivty;
import cn.albevex.socialec.module.materialcircle.bean.BannerListBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialCircleCategoryListBean;
import cn.albevex.socialec.module.materialcircle.contract.CategoryContract;
import cn.albevex.socialec.module.materialcircle.presenter.CategoryPresenter;
import cn.albevex.socialec.module.user.LoginActivity;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.EmptyStateView;
import cn.albevex.socialec.util.SchemeRouter;
import cn.albevex.socialec.util.StatusBarUtil2;
import cn.albevex.socialec.web.MMWebActivity;

import com.flyco.tablayout.SlidingTabLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

@CreatePresenter(value = CategoryPresenter.class)
public class MaterialCircleFragment extends BaseMvpFragment<CategoryContract.Presenter, CategoryPresenter>
        implements View.OnClickListener, CategoryContract.Presenter {

    /**
     * Page key sent with each banner request, on first load and on reload.
     */
    private final String pageType = "material_forum";
    private View topView;
    private AppBarLayout appBarLayout;
    private EmptyStateView emptyHelper;
    private Banner banner;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Written by the page change listener and read by the app bar offset listener to find the
     * visible child page.
     */
    private int currentPage = 0;
    /**
     * The same list is handed to the pager adapter and to the empty view; it is created in
     * initData.
     */
    private List<MaterialCircleCategoryListBean.MaterialCircleCategoryBean> categories;
    private MaterialFragmentPagerAdapter pagerAdapter;

    public static MaterialCircleFragment newInstance() {
        return new MaterialCircleFragment();
    }

    private void initEmptyView() {
        ViewStub res = (ViewStub) findView(R.id.vs_empty);
        emptyHelper = new EmptyStateView(res, this);
    }

    @Override
    public void loadCategories(int errCode, String message) {
        // Passes the current categories, the root layout, the fixed state 1 and the error details
        // to the empty view.
        emptyHelper.updateListStateWithMessage(1, categories, findView(R.id.root_layout), errCode, message);
    }

    @Override
    public void showBanner(BannerListBean banners) {
        // Without banner items the banner view is left as it is; otherwise its image URLs are
        // listed in the same order as bannerBeans.
        if (banners != null && ListUtils.isNotEmpty(banners.getBannerBeanList())) {
            banner.setVisibility(View.VISIBLE);
            List<BannerBean> bannerBeans = banners.getBannerBeanList();
            List<String> imageUrls = new ArrayList<>();
            for (BannerBean item : bannerBeans) {
                imageUrls.add(item.getImageUrl());
            }
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(imageUrls);
            banner.isAutoPlay(true);
            // The slide delay in milliseconds between automatic page turns.
            banner.setDelayTime(4000);
            banner.setIndicatorGravity(6);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The click position indexes the same bannerBeans list the images came from,
                    // so image i opens link i. The link is tried as an app scheme, then by the
                    // router, and only then opened in a web page with an empty title.
                    final String schemeUrl = bannerBeans.get(position).getHttpUrl();
                    if (!SchemeRouter.handleAppScheme(getActivity(), schemeUrl)) {
                        if (!SchemeRouter.getInstance().routeUrl(getActivity(), schemeUrl)) {
                            MMWebActivity.launch(getActivity(), "", schemeUrl);
                        }
                    }
                }
            });
            banner.start();
        }
    }

    @Override
    public void showCategories(List<MaterialCircleCategoryListBean.MaterialCircleCategoryBean> categoryBeans) {
        // The list is replaced, not appended, and a new pager adapter is built on every call.
        categories.clear();
        categories.addAll(categoryBeans);
        pagerAdapter = new MaterialFragmentPagerAdapter(getChildFragmentManager(), categories);
        // The offscreen limit equals the category count, so with 5 categories all 5 pages stay
        // alive while switching tabs.
        viewPager.setOffscreenPageLimit(categories.size());
        viewPager.setAdapter(pagerAdapter);
        // The tab strip is bound after the adapter is set so it can read the pages.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.matericalcircle_fragment;
    }

    @Override
    protected void initView() {
        initTopBar();
        initData();
    }

    public void initTopBar() {
        topView = findView(R.id.top);
        int statusHeight = StatusBarUtil2.getStatusBarHeight(context);
        // The bar grows by the status bar height, for example a 48 px bar with a 24 px status bar
        // becomes 72 px, so its content sits below the status bar.
        int realHeight = statusHeight + topView.getLayoutParams().height;
        topView.getLayoutParams().height = realHeight;
        ((TextView) findView(R.id.tv_title)).setText("素材圈");
        ((TextView) findView(R.id.tv_title)).setTextColor(ContextCompat.getColor(context, R.color.goods_white));
        findView(R.id.feedback).setVisibility(View.VISIBLE);
        findView(R.id.feedback).setOnClickListener(this);
        ((TextView) findView(R.id.feedback)).setText("我的素材");
        ((TextView) findView(R.id.feedback)).setTextColor(ContextCompat.getColor(context, R.color.goods_white));
        appBarLayout = (AppBarLayout) findView(R.id.app_bar_layout);
        banner = (Banner) findView(R.id.banner);
        viewPager = (ViewPager) findView(R.id.view_pager);
        tabLayout = (SlidingTabLayout) findView(R.id.tab_layout);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Skipped until categories have built an adapter, and when currentPage is out of
                // range. Refresh is allowed only at offset 0, when the app bar is fully expanded,
                // so pulling down does not fight the collapsing header.
                if (pagerAdapter != null && pagerAdapter.getCount() > currentPage) {
                    pagerAdapter.getFragment(currentPage).getRefreshLayout().setEnableRefresh(verticalOffset == 0);
                }
            }
        });
        initEmptyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback:
                // Opening my materials needs a signed-in user; the empty view reload does not.
                if (!UserSession.getInstance(context).isLoggedIn()) {
                    LoginActivity.start(getActivity());
                } else {
                    MyMaterialAcitivty.start(getActivity());
                }
                break;
            case R.id.tv_empty_reload:
                getPresenter().loadBanners(pageType);
                getPresenter().loadCategories();
                break;
            default:
                break;
        }
    }

    public void initData() {
        // Created before the requests so their callbacks have a list to fill.
        categories = new ArrayList<>();
        getPresenter().loadBanners(pageType);
        getPresenter().loadCategories();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Releases the banner when the view is destroyed.
        if (null != banner) {
            banner.releaseBanner();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Auto-play stops while the fragment is hidden and restarts when it is shown.
        if (hidden) {
            if (banner != null) {
                banner.stopAutoPlay();
            }
        } else {
            if (banner != null) {
                banner.startAutoPlay();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The same auto-play switch, driven by the pager's visibility hint.
        if (isVisibleToUser) {
            if (banner != null) {
                banner.startAutoPlay();
            }
        } else {
            if (banner != null) {
                banner.stopAutoPlay();
            }
        }
    }
}
