/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which Maven Central does
 * not serve. Written from the app's calls: a layout that hosts one content view with a header
 * above and a footer below it. Pulling the content down past the header's height starts a
 * refresh, pulling it up at its end (or scrolling to its end) starts a load-more; each runs its
 * listener and stays until the app finishes it. The header and footer follow through the
 * RefreshInternal calls.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Only touches that reach this view move it. The library also acts as a nested scrolling parent,
 * so it can take pulls that start inside a nested scrolling child, which this class never sees.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;
    /** How far the content is moved: down (header shows) when positive, up when negative. */
    private int spinner;
    private float downY;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;
    private final int defaultTrigger;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                setContent(child);
            }
        }
    }

    private void setContent(View view) {
        content = view;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Reaching the content's end starts a load-more only on API 23 and later in this stub,
            // because it relies on View.OnScrollChangeListener; the library's automatic load-more
            // does not depend on that API level.
            content.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    if (!v.canScrollVertically(1) && v.canScrollVertically(-1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentHeight = child.getMeasuredHeight();
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = contentHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (content != null) {
            content.layout(left, top + spinner, left + content.getMeasuredWidth(),
                    top + spinner + content.getMeasuredHeight());
        }
        if (header != null) {
            View v = header.getView();
            v.layout(left, top + spinner - v.getMeasuredHeight(), left + v.getMeasuredWidth(), top + spinner);
            if (changed) {
                header.onInitialized(this, v.getMeasuredHeight(), v.getMeasuredHeight() * 3);
            }
        }
        if (footer != null) {
            View v = footer.getView();
            v.layout(left, bottom + spinner, left + v.getMeasuredWidth(), bottom + spinner + v.getMeasuredHeight());
            if (changed) {
                footer.onInitialized(this, v.getMeasuredHeight(), v.getMeasuredHeight() * 3);
            }
        }
    }

    private int headerHeight() {
        int h = header == null ? 0 : header.getView().getMeasuredHeight();
        return h > 0 ? h : defaultTrigger;
    }

    private int footerHeight() {
        int h = footer == null ? 0 : footer.getView().getMeasuredHeight();
        return h > 0 ? h : defaultTrigger;
    }

    /**
     * The offset takes effect at once through a relayout, with no animation. The library animates
     * the content back into place, so here releases, opens and closes jump straight to their end
     * position.
     */
    private void moveSpinner(int value, boolean isDragging) {
        spinner = value;
        if (value >= 0 && header != null) {
            int h = headerHeight();
            header.onMoving(isDragging, value / (float) h, value, h, h * 3);
        }
        if (value <= 0 && footer != null) {
            int h = footerHeight();
            footer.onMoving(isDragging, -value / (float) h, -value, h, h * 3);
        }
        requestLayout();
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }

    private boolean canPullDown() {
        return enableRefresh && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return enableLoadMore && !noMoreData && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == RefreshState.None && Math.abs(dy) > touchSlop
                        && ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp()))) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return state == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return onInterceptTouchEvent(ev);
                }
                // The pull is a flat half of the finger's travel, capped at three header or footer
                // heights. The library damps the drag along a curve instead.
                int offset = (int) ((ev.getY() - downY) / 2);
                if (offset > 0 && canPullDown()) {
                    offset = Math.min(offset, headerHeight() * 3);
                    setState(offset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (offset < 0 && canPullUp()) {
                    offset = Math.max(offset, -footerHeight() * 3);
                    setState(-offset >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    offset = 0;
                    setState(RefreshState.None);
                }
                moveSpinner(offset, true);
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (state == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else if (state == RefreshState.PullDownToRefresh || state == RefreshState.PullUpToLoad) {
                    moveSpinner(0, false);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return false;
        }
    }

    private void startRefresh() {
        setState(RefreshState.RefreshReleased);
        int h = headerHeight();
        if (header != null) {
            header.onReleased(this, h, h * 3);
        }
        moveSpinner(header == null ? 0 : h, false);
        setState(RefreshState.Refreshing);
        if (header != null) {
            header.onStartAnimator(this, h, h * 3);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (state != RefreshState.None && state != RefreshState.ReleaseToLoad && state != RefreshState.PullUpToLoad) {
            return;
        }
        if (!enableLoadMore || noMoreData || loadMoreListener == null) {
            return;
        }
        setState(RefreshState.LoadReleased);
        int h = footerHeight();
        if (footer != null) {
            footer.onReleased(this, h, h * 3);
        }
        moveSpinner(footer == null ? 0 : -h, false);
        setState(RefreshState.Loading);
        if (footer != null) {
            footer.onStartAnimator(this, h, h * 3);
        }
        loadMoreListener.onLoadMore(this);
    }

    /** Taken off the screen, the layout drops the work it had posted and rests, as when it was made. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
        moveSpinner(0, false);
        setState(RefreshState.None);
    }

    /**
     * After the onFinish delay the view snaps shut in one step, where the library animates the
     * close.
     */
    private void closeAfter(int delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.RefreshFinish || state == RefreshState.LoadFinish) {
                    moveSpinner(0, false);
                    setState(RefreshState.None);
                }
            }
        }, Math.max(delay, 0));
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            int delay = header == null ? 0 : header.onFinish(this, true);
            setState(RefreshState.RefreshFinish);
            closeAfter(delay);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            int delay = footer == null ? 0 : footer.onFinish(this, true);
            setState(RefreshState.LoadFinish);
            closeAfter(delay);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        if (footer != null) {
            footer.setNoMoreData(noMore);
        }
        return this;
    }

    /** Starts a refresh as if the user had pulled; the listener runs on the next main-loop turn. */
    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }
}
