package cn.albevex.socialec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class ReboundHScrollView extends HorizontalScrollView {
    public ScrollListener listener;
    public View content;

    public interface ScrollListener {
        void onScrollChanged2(ReboundHScrollView scrollView, int x, int y, int oldx, int oldy);

        void onEdgeReached();
    }

    /**
     * constructor
     *
     * @param context
     */
    public ReboundHScrollView(Context context) {
        super(context);
    }

    /**
     * constructor
     *
     * @param context
     * @param attrs
     */
    public ReboundHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * constructor
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ReboundHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /*
     *  (non-Javadoc)
     * @see android.view.View#onFinishInflate()
     */
    @Override
    protected void onFinishInflate() {
        // Caches the single scroll child, which onScrollChanged reads; a childless view leaves it
        // null.
        if (getChildCount() > 0)
            content = getChildAt(0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The edge check is reached only with a listener set, and then needs content to be
        // non-null.
        if (listener != null) {
            listener.onScrollChanged2(this, l, t, oldl, oldt);
            // 触左或触右
            if (l == 0 || getWidth() + l > content.getWidth() && listener != null) {
                listener.onEdgeReached();
            }
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Step lands exactly on an end: pass it unchanged; any other step is halved so it feels
        // resistant.
        if (scrollX + deltaX == 0 || scrollX - scrollRangeX + deltaX == 0) {
            deltaX = deltaX;
        } else {
            deltaX = (int) (deltaX * 0.5f);
        }
        // Horizontal overscroll is always capped at 200 px, whatever the caller passed.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, 200, maxOverScrollY, isTouchEvent);
    }

    /**
     * set ScrollListener
     *
     * @param listener
     */
    public void setOnScrollChangeListener(ScrollListener listener) {
        this.listener = listener;
    }
}
