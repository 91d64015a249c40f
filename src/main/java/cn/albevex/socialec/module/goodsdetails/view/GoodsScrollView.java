package cn.albevex.socialec.module.goodsdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * One page of {@link PullUpToLoadMore}: a ScrollView that tells its listener where its scroll
 * stands. onTopReached fires when the content's end comes into view (the top page's end, which
 * the next page sits under), onTopLeft when it scrolls away from it, onBottomReached when it is
 * back at its start, and onScrolled on every change.
 */
public class GoodsScrollView extends ScrollView {

    private GoodsScrollListener scrollListener;
    private boolean atEnd;

    public GoodsScrollView(Context context) {
        super(context);
    }

    public GoodsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(GoodsScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        // atEnd is reset so a new listener is told onTopReached at once when the content already
        // shows its end.
        atEnd = false;
        report(getScrollY());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        report(t);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // content that fits without scrolling is at its end from the start
        report(getScrollY());
    }

    private void report(int scrollY) {
        if (scrollListener == null) {
            return;
        }
        // No child counts as at end. e.g. height 800, child 2000, no padding: the end is reached
        // at scrollY ≥ 1200.
        boolean end = getChildCount() == 0
                || scrollY + getHeight() >= getChildAt(0).getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        // onTopReached and onTopLeft fire only when the state changes.
        if (end && !atEnd) {
            scrollListener.onTopReached();
        } else if (!end && atEnd) {
            scrollListener.onTopLeft();
        }
        atEnd = end;
        // This fires on every report at 0, layout passes included, not only on arrival.
        if (scrollY == 0) {
            scrollListener.onBottomReached();
        }
        // This also fires on layout passes where nothing scrolled.
        scrollListener.onScrolled(scrollY);
    }

    public interface GoodsScrollListener {
        void onTopReached();

        void onBottomReached();

        void onTopLeft();

        void onScrolled(int scrollY);
    }
}
