/*
 * Vertical container that stacks two GoodsScrollView children as two pages and moves between them
 * by scrolling itself. Listeners on the children keep topAtBottom and topAtTop up to date.
 * onInterceptTouchEvent reads those flags to decide when a drag belongs to the container instead
 * of a child. onTouchEvent then follows the finger, and on release it either animates to page 1,
 * which starts at the top child's bottom edge, or back to page 0, depending on fling velocity. The
 * page owner is told through ScrollStateListener only when the page actually changes.
 */
package cn.albevex.socialec.module.goodsdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class PullUpToLoadMore extends ViewGroup {

    public static String TAG = PullUpToLoadMore.class.getName();
    /**
     * Set in initViews from children 0 and 1, so the container needs at least two children, and
     * both must be GoodsScrollView.
     */
    GoodsScrollView bottomScrollView, topScrollView;
    int lastTouchY;
    public int touchSlop;
    VelocityTracker velocityTracker = VelocityTracker.obtain();
    Scroller scroller = new Scroller(getContext());
    /**
     * The scroll offset of page 1, read once inside the posted setup; later changes in the top
     * child's size are not picked up.
     */
    int topViewBottom;
    boolean intercepted;
    /**
     * Only ever 0 or 1. It is changed only in ACTION_UP, when a fling crosses the threshold.
     */
    int currentPage = 0;
    /**
     * Fling threshold in pixels per second, matching the computeCurrentVelocity(1000) call.
     */
    int minFlingVelocity = 200;
    public boolean topAtTop =false;
    public boolean topAtBottom =false;
    private ScrollStateListener scrollViewListener;


    public PullUpToLoadMore(Context context) {
        super(context);
        initViews();
    }

    public PullUpToLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PullUpToLoadMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Posted because the constructor runs before the children are added, so getChildAt would
        // not find them yet.
        post(new Runnable() {

            @Override
            public void run() {
                topScrollView = (GoodsScrollView) getChildAt(0);
                bottomScrollView = (GoodsScrollView) getChildAt(1);
                topScrollView.setScrollListener(new GoodsScrollView.GoodsScrollListener() {
                    @Override
                    public void onTopReached() {
                        // Set by the top child's onTopReached callback. It enables the upward
                        // intercept from page 0.
                        topAtBottom = true;
                    }

                    @Override
                    public void onBottomReached() {

                    }

                    @Override
                    public void onTopLeft() {
                        topAtBottom = false;
                    }

                    @Override
                    public void onScrolled(int scrollY) {
                    }
                });

                bottomScrollView.setScrollListener(new GoodsScrollView.GoodsScrollListener() {
                    @Override
                    public void onTopReached() {

                    }

                    @Override
                    public void onBottomReached() {

                    }

                    @Override
                    public void onTopLeft() {

                    }

                    @Override
                    public void onScrolled(int scrollY) {
                        // topAtTop is true only while the bottom child's scrollY is exactly 0. It
                        // enables the downward intercept from page 1.
                        if (scrollY == 0){
                            topAtTop =true;
                        }else {
                            topAtTop =false;
                        }
                    }
                });
                topViewBottom = topScrollView.getBottom();
                touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            }
        });

    }

    /**
     * Animates from the current scrollY by the difference. For example, scrollY 300 with destY
     * 1000 starts a 700 px scroll, which computeScroll then drives frame by frame.
     */
    private void smoothScrollToPage(int destY) {
        int delta = destY - getScrollY();
        scroller.startScroll(getScrollX(), getScrollY(), 0, delta);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame applies the Scroller's position and asks for another frame, until
            // computeScrollOffset returns false.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Clears any disallow flag a child may have set, so this container's onInterceptTouchEvent
        // is asked about every event.
        requestDisallowInterceptTouchEvent(false);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        int deltaY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                if (topAtBottom) {
                    deltaY = lastTouchY - y;
                    // A drag counts as upward when deltaY is positive. For example, lastTouchY
                    // 500, y 480 and touchSlop 16 give deltaY 20, which is at least 16, so the
                    // container takes over on page 0.
                    if (deltaY > 0 && currentPage == 0 && deltaY >= touchSlop) {
                        intercepted = true;
                        // Resetting here makes the container's own scrolling start from this
                        // point, so the slop distance is not applied as a jump.
                        lastTouchY = y;
                    }
                }
                if (topAtTop) {
                    deltaY = lastTouchY - y;
                    if (deltaY < 0 && currentPage == 1 && Math.abs(deltaY) >= touchSlop) {
                        intercepted = true;
                    }
                }
                break;
        }
        // intercepted stays true until onTouchEvent handles ACTION_UP, so the rest of the gesture
        // stays with the container.
        return intercepted;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int childTop = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Children are placed one below another at full width, and the container's scrollY
            // picks which part is visible.
            child.layout(0, childTop, r - l, childTop + child.getMeasuredHeight());
            childTop += child.getMeasuredHeight();

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        int deltaY;
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                intercepted = false;
                // The velocity is in pixels per second; a negative vY means the finger moved up.
                velocityTracker.computeCurrentVelocity(1000);
                float vY = velocityTracker.getYVelocity();
                if (currentPage == 0) {
                    // For example, vY of -500 moves to page 1, while -100 snaps back to page 0
                    // without notifying the listener.
                    if (vY < 0 && vY < -minFlingVelocity) {
                        smoothScrollToPage(topViewBottom);
                        currentPage = 1;
                        if (scrollViewListener!=null){
                            scrollViewListener.onPullStateChanged(true);
                        }
                    } else {
                        smoothScrollToPage(0);
                    }
                } else {
                    // From page 1 only a downward fling faster than 200 px/s returns to page 0;
                    // anything slower snaps back to topViewBottom.
                    if (vY > 0 && vY > minFlingVelocity) {
                        smoothScrollToPage(0);
                        currentPage = 0;
                        if (scrollViewListener!=null){
                            scrollViewListener.onPullStateChanged(false);
                        }
                    } else {
                        smoothScrollToPage(topViewBottom);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                deltaY = lastTouchY - y;
                // 已到顶部时不再向上滚动
                if (getScrollY() + deltaY < 0) {
                    // When the move would go above 0, this sum works out to 0, so the move is
                    // dropped rather than reaching exactly 0. For example, scrollY 5 and deltaY
                    // -10 give -5 + 5 = 0.
                    deltaY = (getScrollY() + deltaY) + Math.abs(getScrollY() + deltaY);
                }
                if (getScrollY() + deltaY + getHeight() > bottomScrollView.getBottom()) {
                    // Trims the move so the viewport stops at the bottom child's bottom. For
                    // example, a bottom of 2000, a height of 1000, scrollY 950 and deltaY 100
                    // overshoot by 50, so deltaY becomes 50 and scrollY ends at 1000.
                    deltaY -= (getScrollY() + deltaY) - (bottomScrollView.getBottom() - getHeight());
                }
                scrollBy(0, deltaY);
                break;
        }
        // Updated for every event, so each ACTION_MOVE scrolls only by the distance since the
        // previous event.
        lastTouchY = y;
        // Every event is consumed, so once the container has the gesture the children receive none
        // of it.
        return true;
    }

    public interface ScrollStateListener {
        /**
         * down is true after a fling to page 1 and false after a fling back to page 0.
         */
        void onPullStateChanged(boolean down);
    }

    public void setScrollViewListener(ScrollStateListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }


}
