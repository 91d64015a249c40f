/*
 * Shows the user center as a vertical list of typed rows, each drawn by one of the delegates
 * registered in initList. loadData asks the presenter to load. The presenter calls back through
 * showBaseInfo, which replaces or merges the rows, and then showExtraInfo, which appends rows.
 * Pull-to-refresh, the empty-state reload button and a user-change event start a full reload.
 * Returning from a pause starts a pass that only updates base rows in place. A top bar fades in
 * once the list is scrolled far enough, but only while headerHidden is false; the flag is cleared
 * when data or a failure arrives.
 */
package cn.albevex.socialec.module.center.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseRefreshFragment;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.module.center.activity.SettingActivity;
import cn.albevex.socialec.module.center.adapter.IncomeDelegate;
import cn.albevex.socialec.module.center.adapter.InviteBannerDelegate;
import cn.albevex.socialec.module.center.adapter.OrderDelegate;
import cn.albevex.socialec.module.center.adapter.SchoolBannerDelegate;
import cn.albevex.socialec.module.center.adapter.ShoperActivityDelegate;
import cn.albevex.socialec.module.center.adapter.ShoperInviteDelegate;
import cn.albevex.socialec.module.center.adapter.TeacherInfoDelegate;
import cn.albevex.socialec.module.center.adapter.UnloginDelegate;
import cn.albevex.socialec.module.center.adapter.UserInfoDelegate;
import cn.albevex.socialec.module.center.adapter.UserToolDelegate;
import cn.albevex.socialec.module.center.bean.CenterBaseInfoBean;
import cn.albevex.socialec.module.center.bean.CenterExtraInfoBean;
import cn.albevex.socialec.module.center.bean.UserCenterDataBean;
import cn.albevex.socialec.module.center.contract.CenterContract;
import cn.albevex.socialec.module.center.presenter.CenterPresenter;
import cn.albevex.socialec.user.event.UserChangedEvent;
import cn.albevex.socialec.util.EmptyStateView;
import cn.albevex.socialec.util.StatusBarUtil2;
import cn.albevex.socialec.view.LoadingDialog;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(value = CenterPresenter.class)
public class UserCtenterFragment extends BaseRefreshFragment<CenterContract.View2, CenterPresenter>
        implements View.OnClickListener, CenterContract.View2 {

    /**
     * Backing list shared with the adapter built in initList; showBaseInfo and showExtraInfo
     * change it in place and then notify the adapter, so it is never reassigned.
     */
    List<UserCenterDataBean> items = new ArrayList<>();

    /**
     * Last base info received; initList loads directly, without the pull indicator, when this is
     * already set.
     */
    CenterBaseInfoBean baseInfo;
    CenterExtraInfoBean extraInfo;
    LoadingDialog loadingDialog;
    EmptyStateView emptyViewHelper;
    private WrapperAdapter adapter;
    private TextView titleView;
    private ImageView settingView;
    private View topView;
    /**
     * True while a fade runs; animateAlpha ignores new requests until onAnimationEnd clears it, so
     * repeated scroll events cannot stack fades.
     */
    private boolean animating;
    /**
     * Set in onPause so that onResume can tell a return to the fragment from its first start.
     */
    boolean paused = false;
    /**
     * While true, the scroll listener leaves the top bar alone; set when a reload starts and
     * cleared when base info or a failure arrives.
     */
    boolean headerHidden = true;

    /**
     * A toAlpha of 0 ends as GONE and any other value ends as VISIBLE. The early return when the
     * view already has that visibility lets the scroll listener call this on every scroll event
     * without restarting the fade.
     */
    private void animateAlpha(final View view, final float fromAlpha, final float toAlpha, final int durationMillis) {
        if (animating || view == null || durationMillis < 0) {
            return;
        }
        final int toVisibility = toAlpha == 0 ? View.GONE : View.VISIBLE;
        if (view.getVisibility() == toVisibility) {
            return;
        }
        animating = true;
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(durationMillis);
        // Keeps the end alpha after the animation finishes instead of letting the view snap back
        // to fromAlpha.
        alphaAnimation.setFillAfter(true);
        // A fade-in makes the view visible first, because a GONE view would not draw the
        // animation.
        if (toVisibility == View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        view.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility is applied only at the end, so a fade-out stays visible while it
                // fades.
                view.setVisibility(toVisibility);
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * true asks for an in-place pass over base rows only; false replaces the whole list and also
     * fetches the extra rows.
     */
    private void loadData(boolean refresh) {
        getPresenter().showLoading(refresh);
    }

    public static UserCtenterFragment newInstance() {
        UserCtenterFragment fragment = new UserCtenterFragment();
        return fragment;
    }

    private void initList() {
        BaseRecyclerAdapter<UserCenterDataBean> baseAdapter = new BaseRecyclerAdapter<>(getActivity(), items);
        baseAdapter.addItemViewDelegate(new UserInfoDelegate(getActivity(), getPresenter()));
        baseAdapter.addItemViewDelegate(new OrderDelegate(getActivity()));
        baseAdapter.addItemViewDelegate(new UserToolDelegate(getActivity()));
        baseAdapter.addItemViewDelegate(new IncomeDelegate(getActivity()));
        baseAdapter.addItemViewDelegate(new TeacherInfoDelegate(getActivity()));
        baseAdapter.addItemViewDelegate(new SchoolBannerDelegate(getActivity()));
        baseAdapter.addItemViewDelegate(new ShoperActivityDelegate(getActivity()));
        baseAdapter.addItemViewDelegate(new ShoperInviteDelegate(getActivity()));
        baseAdapter.addItemViewDelegate(new UnloginDelegate(getActivity()));
        baseAdapter.addItemViewDelegate(new InviteBannerDelegate(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new WrapperAdapter<>(baseAdapter);
        recyclerView.setAdapter(adapter);

        // Example: an estimated distance of 600 fades the bar in over 150 ms, and scrolling back
        // to 400 fades it out.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!headerHidden) {
                    if (getScrollDistance() > 500) {
                        animateAlpha(topView, 0, 1, 150);
                    } else {
                        animateAlpha(topView, 1, 0, 150);
                    }
                }

            }
        });
        // The list is a fixed set of rows from two requests, so there is nothing to page in.
        refreshLayout.setEnableLoadMore(false);

        // autoRefresh shows the pull indicator and fires the refresh listener set in initViews,
        // which calls loadData(false).
        if (baseInfo != null) {
            loadData(false);
        } else {
            refreshLayout.autoRefresh();
        }
    }

    private void initViews() {
        paused = false;
        loadingDialog = new LoadingDialog(getActivity());
        // Unregistered in onDestroyView, so onEventMainThread is delivered only while the view
        // exists.
        EventBus.getDefault().register(this);
        titleView = findView(R.id.tv_title);
        settingView = findView(R.id.tv_setting);
        topView = findView(R.id.top);
        int statusBarHeight = StatusBarUtil2.getStatusBarHeight(context);
        // Pushes the bar content below the status bar.
        topView.setPadding(0, statusBarHeight, 0, 0);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Stops the bar from reacting to scrolls until the new base info arrives.
                headerHidden = true;
                loadData(false);
            }
        });
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SettingActivity.class));
            }
        });

    }

    private void initEmptyView() {
        ViewStub emptyView = findView(R.id.vs_empty);
        // The fragment is passed as the listener; its onClick handles the tv_empty_reload id.
        emptyViewHelper = new EmptyStateView(emptyView, this);
    }

    @Override
    public void showBaseInfo(List<UserCenterDataBean> items, CenterBaseInfoBean baseInfo, boolean refresh) {
        headerHidden = false;
        this.baseInfo = baseInfo;
        if (refresh) {
            getPresenter().mergeItems(this.items, items, adapter);
        } else {
            this.items.clear();
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
        if (this.baseInfo != null && this.baseInfo.getUser_info() != null) {
            titleView.setText(this.baseInfo.getUser_info().getUsername());
        }
    }

    @Override
    public void showExtraInfo(List<UserCenterDataBean> items, CenterExtraInfoBean extraInfo, boolean refresh) {
        this.extraInfo = extraInfo;
        if (!refresh) {
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading4(boolean isLogin) {
        if (isLogin) {
            LoadingDialog.showDialog(loadingDialog);
        } else {
            LoadingDialog.dismissDialog(loadingDialog);
        }
    }

    @Override
    public void hideLoading3() {
        headerHidden = false;
        emptyViewHelper.updateListState(1, items, refreshLayout);
    }


    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ends the pull indicator whichever path started the load.
        refreshLayout.finishRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.center_fragment_list;
    }

    @Override
    protected void initView() {
        super.initView();
        initViews();
        initList();
        initEmptyView();
    }

    /**
     * Treats every row as having the height of the first visible one. Example: position 2, height
     * 300 and top -120 give 2*300+120 = 720. Returns 0 when there is no layout manager or no view
     * at that position.
     */
    public int getScrollDistance() {
        int dis = 0;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return 0;
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition);
        if (firstVisibleView == null) {
            return 0;
        }
        int itemHeight = firstVisibleView.getHeight();
        dis = (firstVisibleItemPosition) * itemHeight - firstVisibleView.getTop();
        return dis;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_empty_reload:
                loadData(false);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts a full reload, clears the title and fades the bar out over 100 ms. With headerHidden
     * set, scrolling back to the top cannot fade the bar in again before new base info arrives.
     */
    public void onEventMainThread(UserChangedEvent event) {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
        headerHidden = true;
        titleView.setText("");
        animateAlpha(topView, 1, 0, 100);
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a return after onPause reloads, with refresh true so base rows update in place. The
        // first resume after initView skips this because paused is still false.
        if (paused) {
            loadData(true);
        }
        paused = false;
    }
}
