/*
 * Load-more footer for a SmartRefreshLayout that inflates its own layout into itself. The layout
 * drives it through onStateChanged, which rewrites the title for each stage, and onFinish, which
 * marks a failed load. Callers switch between the load-more row and the end view with the show and
 * hide methods, and isEndVisible reports which one is showing. Several other callbacks are empty.
 */
package cn.albevex.socialec.view.refresh;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.view.CircularProgress;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class SmartRefreshFooter extends RelativeLayout implements RefreshFooter {
    private ProgressBar loadingBar;
    private CircularProgress loadMoreView;
    private TextView loadMoreTitle;
    private LinearLayout loadMoreLayout;
    private FrameLayout endLayout;

    public SmartRefreshFooter(Context context) {
        this(context, null, 0);
    }

    public SmartRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Attaching to this view makes the inflated children its own, so the lookups below search
        // them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_smart_refresh_footer, this, true);
        loadMoreLayout = (LinearLayout) findViewById(R.id.ll_load_more);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        loadingBar.setIndeterminate(true);
        // The bar spins without progress values and is drawn with the app's refresh drawable.
        loadingBar.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.refresh_progress));
        loadMoreView = (CircularProgress) findViewById(R.id.footer_load_more_view);
        loadMoreTitle = (TextView) findViewById(R.id.footer_load_more_title);
        endLayout = (FrameLayout) findViewById(R.id.rl_smart_refresh_layout_end);
    }


    @Override
    public int onFinish(RefreshLayout refreshLayout, final boolean success) {
        if (!success) {
            // Success leaves the title as it was, and only a failure replaces it.
            loadMoreTitle.setText("加载失败");
        }
        // The layout waits this many milliseconds before closing the footer, which keeps the title
        // readable.
        return 500;
    }

    public void hideTitle() {
        // Nothing in this class makes the title visible again.
        loadMoreTitle.setVisibility(GONE);
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onInitialized(RefreshKernel refreshKernel, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // The idle and pull states share one prompt, and states not listed, such as a finished
            // load, keep whatever text was set last.
            case None:
            case PullDownToRefresh:
                loadMoreTitle.setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                loadMoreTitle.setText("松开加载更多");
                break;
            case Loading:
                loadMoreTitle.setText("正在加载...");
                break;
            default:
                break;
        }


    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public boolean setNoMoreData(boolean b) {
        // This reports false and changes no view, since the end view is shown only through
        // showEndView.
        return false;
    }

    public void hideLoadMore() {
        loadMoreLayout.setVisibility(GONE);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    public void showLoadMore() {
        loadMoreLayout.setVisibility(VISIBLE);
    }

    public void showEndView() {
        // The two rows are swapped as a pair, so exactly one of them is visible after either this
        // call or hideEndView.
        hideLoadMore();
        endLayout.setVisibility(VISIBLE);
    }

    public void hideEndView() {
        showLoadMore();
        endLayout.setVisibility(GONE);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    public boolean isEndVisible() {
        return endLayout.getVisibility() == VISIBLE;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move with the content rather than stay fixed behind it.
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        // The footer is its own view, so the layout adds this object directly.
        return this;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }
}
