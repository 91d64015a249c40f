/*
 * Home screen: a title bar, a sliding tab strip and a ViewPager of category pages fed by
 * IndexPresenter. initView finds the views and registers for EventBus events, then shows the
 * dialog and requests the index data. showIndexData fills categories, putting a "推荐" entry with id
 * "0" first, then rebuilds the pager and tabs. RefreshEvent, UserEvent and UserChangedEvent each
 * reload the index, and once a RefreshEvent has arrived, hideLoading posts a ReloadEvent.
 * selectedTab is kept in step by the tab strip, the pager and the category popup, and it decides
 * which page receives forwarded hidden changes.
 */
package cn.albevex.socialec.module.index.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseMvpFragment;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.module.category.activity.CategoryAllActivity;
import cn.albevex.socialec.module.index.adapter.CategoryPagerAdapter;
import cn.albevex.socialec.module.index.bean.CategoryBean;
import cn.albevex.socialec.module.index.bean.IndexDataBean;
import cn.albevex.socialec.module.index.contract.IndexContract;
import cn.albevex.socialec.module.index.event.RefreshEvent;
import cn.albevex.socialec.module.index.event.ReloadEvent;
import cn.albevex.socialec.module.index.listener.OnCategorySelectedListener;
import cn.albevex.socialec.module.index.popup.CategoryPopup;
import cn.albevex.socialec.module.index.presenter.IndexPresenter;
import cn.albevex.socialec.module.search.activity.SearchActivity;
import cn.albevex.socialec.user.event.UserChangedEvent;
import cn.albevex.socialec.user.event.UserEvent;
import cn.albevex.socialec.util.EmptyStateView;
import cn.albevex.socialec.util.StatusBarUtil2;
import cn.albevex.socialec.view.LoadingDialog;
import cn.albevex.socialec.view.MessagePointView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

/**
 * 首页-首页模块
 *
 */
@CreatePresenter(value = IndexPresenter.class)
public class IndexFragment extends BaseMvpFragment<IndexContract.IndexView, IndexPresenter> implements View.OnClickListener, IndexContract.IndexView, OnCategorySelectedListener {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Built over the vs_empty stub with this fragment as its click listener, so its reload button
     * reaches onClick and calls loadData.
     */
    private EmptyStateView emptyViewHelper;
    /**
     * 下拉分类展开箭头,标题栏
     */
    private ImageView categoryDownButton;
    /**
     * Also serves as the anchor that the category popup drops down below.
     */
    private RelativeLayout titleBar;
    /**
     * Handed to the empty-state helper in showError, which hides it while the error page is shown.
     */
    private LinearLayout contentLayout;
    /**
     * Holds one page per entry in categories, plus the latest IndexDataBean.
     */
    private CategoryPagerAdapter pagerAdapter;
    /**
     * 当前选中的tab位置
     */
    public int selectedTab;
    /**
     * loading
     */
    private LoadingDialog loadingView;

    /**
     * 首页所有tab集合
     */
    private List<CategoryBean> categories = new ArrayList<>();

    /**
     * 分类下拉菜单
     */
    private CategoryPopup categoryPopup;
    /**
     * 收到刷新事件后,加载结束时需发送重载事件
     */
    private boolean needsReload;
    /**
     * 消息数量提示
     */
    MessagePointView pointView;

    /**
     * The selected tab gets 16sp and all other tabs 14sp. For example, with three tabs and
     * position 1 the sizes are 14, 16 and 14. With no tabs the loop does nothing.
     */
    private void updateTabTextSize(int selectedPosition) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView textView = tabLayout.getTitleView(i);
            if (i == selectedPosition) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            }
        }
    }

    /**
     * Performs all view setup from initView. It must run before loadData and before any presenter
     * callback, since those use loadingView, pagerAdapter and tabLayout.
     */
    private void tryLazyLoad() {
        contentLayout = (LinearLayout) findView(R.id.ll_content);
        pointView = (MessagePointView) findView(R.id.mpointView);
        pointView.setPointVisibility(View.INVISIBLE);

        titleBar = (RelativeLayout) findView(R.id.rl_home_title);
        // 添加状态栏高度
        int height = titleBar.getLayoutParams().height + StatusBarUtil2.getStatusBarHeight(context);
        titleBar.getLayoutParams().height = height;

        viewPager = (ViewPager) findView(R.id.view_pager);
        tabLayout = (SlidingTabLayout) findView(R.id.tab_layout);
        categoryDownButton = (ImageView) findView(R.id.tv_home_category_down);

        loadingView = new LoadingDialog(context);
        // From here until onDestroyView, the three onEventMainThread methods receive events.
        EventBus.getDefault().register(this);

        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Binds the tab strip to the pager, so the tab titles come from pagerAdapter.
        tabLayout.setViewPager(viewPager);
        findView(R.id.tv_home_title_category).setOnClickListener(this);
        findView(R.id.tv_home_title_search).setOnClickListener(this);
        categoryDownButton.setOnClickListener(this);

        // 更新选中tab文字大小
        updateTabTextSize(0);
        // Tapping a tab and swiping a page both update selectedTab and the text sizes, so either
        // way the two stay in step.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectedTab = position;
                updateTabTextSize(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // ViewPager Listener
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipe path: keeps selectedTab equal to the page actually shown.
                selectedTab = position;
                updateTabTextSize(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The stub is only wrapped here; the helper decides when to inflate and show it.
     */
    private void initEmptyView() {
        ViewStub emptyView = (ViewStub) findView(R.id.vs_empty);
        emptyViewHelper = new EmptyStateView(emptyView, this);

    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The dialog is shown first; hideLoading dismisses it when the request finishes.
        showLoading(true);
        // 获取首页标签
        getPresenter().loadIndex();
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        // 隐藏列表，显示网络异常缺省页
        emptyViewHelper.updateListStateWithMessage(1, categories, contentLayout, errorCode, errorMsg);
    }

    @Override
    public void showLoading(boolean isShowLoading) {
        super.showLoading(isShowLoading);
        if (isShowLoading) {
            LoadingDialog.showDialog(loadingView);
        } else {
            LoadingDialog.dismissDialog(loadingView);
        }
    }

    /**
     * The bean goes to the pager on every call. A full update rebuilds the tabs; otherwise only
     * the recommend page is refreshed. For example, categories [A id 5, B id 7] become [推荐 id 0,
     * A, B]. If the first id is already "0", nothing is inserted, and an empty list gets no "推荐"
     * tab. The offscreen limit equals the tab count, so every page stays alive.
     */
    @Override
    public void showIndexData(boolean isFullUpdate, IndexDataBean indexDataBean) {
        pagerAdapter.setIndexData(indexDataBean);
        if (isFullUpdate) {
                categories.clear();

                if (indexDataBean.getCategory() != null) {
                    categories.addAll(indexDataBean.getCategory());
                }
                if (ListUtils.isNotEmpty(categories) && !"0".equals(categories.get(0).getCategoryId())) {
                    CategoryBean categoryBean = new CategoryBean();
                    categoryBean.setCategoryId("0");
                    categoryBean.setCategoryName("推荐");
                    categories.add(0, categoryBean);
                }
                pagerAdapter.setCategories(categories);
                pagerAdapter.notifyDataSetChanged();
                viewPager.setOffscreenPageLimit(categories.size());
                tabLayout.notifyDataSetChanged();
        } else {
            pagerAdapter.refreshRecommend();
        }

        // The reset to the first tab happens only once a popup has been opened, and it also moves
        // the popup's highlight back to 0.
        if (tabLayout.getCurrentTab() != 0) {
            // 首页重新设置为推荐页
            if (categoryPopup != null) {
                tabLayout.setCurrentTab(0);
                categoryPopup.setSelectedPosition(0);
            }
        }

    }

    /**
     * Called by CategoryPopup with the tapped cell's index, which matches the tab index because
     * the popup shows this same categories list.
     */
    @Override
    public void onCategorySelected(int position) {
        selectedTab = position;
        tabLayout.setCurrentTab(position);
    }

    /**
     * needsReload is never cleared in this class, so after the first RefreshEvent every later
     * hideLoading posts a ReloadEvent.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        // 隐藏加载提示框
        showLoading(false);
        // 收到过刷新事件时通知重载
        if (needsReload) {
            ReloadEvent.post();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    /**
     * Order matters: views and loadingView must exist before loadData shows the dialog and the
     * presenter answers.
     */
    @Override
    protected void initView() {
        tryLazyLoad();
        initEmptyView();
        loadData();
    }

    @Override
    public void onClick(View v) {
        // tv_empty_reload belongs to the empty-state view. The drop-down opens only when
        // categories exist, and a new popup is built each time so that it starts at the current
        // selectedTab.
        switch (v.getId()) {
            case R.id.tv_empty_reload:
                loadData();
                break;
            case R.id.tv_home_title_category:
                // 全部分类
                startActivity(new Intent(context, CategoryAllActivity.class));
                break;
            case R.id.tv_home_title_search:
                startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.tv_home_category_down:
                if (ListUtils.isNotEmpty(categories)) {
                    categoryPopup = new CategoryPopup(context, titleBar, categories, selectedTab, this);
                    categoryPopup.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in tryLazyLoad.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到刷新事件后重新加载首页
     *
     * @param refreshEvent
     */
    public void onEventMainThread(RefreshEvent refreshEvent) {
        // Set before the request so that the following hideLoading posts a ReloadEvent.
        needsReload = true;
        getPresenter().loadIndex();
    }

    /**
     * 用户事件后刷新首页
     *
     * @param userEvent
     */
    public void onEventMainThread(UserEvent userEvent) {
        //刷新首页
        getPresenter().clearCategories();
        // Categories are cleared before the reload, unlike for RefreshEvent, which only reloads
        // and sets needsReload.
        getPresenter().loadIndex();
    }

    /**
     * 用户变更后刷新首页
     *
     * @param userChangedEvent
     */
    public void onEventMainThread(UserChangedEvent userChangedEvent) {
        //刷新首页
        getPresenter().clearCategories();
        // Handled the same way as UserEvent: clear the categories, then reload.
        getPresenter().loadIndex();
    }

    /**
     * Forwards the change to the page at selectedTab. The checks skip the call before initView has
     * run, or when selectedTab is outside the pages, for example selectedTab 0 with no pages yet.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 将显示状态传给当前页
        if (pagerAdapter != null && pagerAdapter.getCount() > selectedTab && pagerAdapter.getItem(selectedTab) != null) {
            pagerAdapter.getItem(selectedTab).onHiddenChanged(hidden);
        }
    }

}
