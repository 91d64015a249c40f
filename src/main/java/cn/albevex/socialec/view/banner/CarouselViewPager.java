/*
 * ViewPager for an auto-scrolling banner. It accepts only a CarouselPagerAdapter and starts on the
 * adapter's first real item by writing ViewPager's private current index through reflection.
 * Autoplay runs through an external CarouselHandler: attaching to a window restarts it unless
 * message 1000 is already queued, and detaching stops it, sets forceStop and unbinds the adapter.
 * Touch handling keeps horizontal drags from the parent and hands vertical ones back.
 */
package cn.albevex.socialec.view.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

@SuppressWarnings({"unused", "FieldCanBeLocal", "ConstantConditions"})
public class CarouselViewPager extends ViewPager {

    // Quintic ease-out f(t) = (t-1)^5 + 1: at t = 0.5 it already returns 0.96875, so most of the
    // motion happens early.
    private static final Interpolator quinticEaseOut = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            input -= 1.0f;
            return input * (input * input * input * input) + 1.0f;
        }
    };
    private CarouselScroller scroller;
    private OnItemClickListener onItemClickListener;
    private CarouselHandler carouselHandler;
    private boolean forceStop;
    // Cached so the reflective field lookup happens only once.
    private Field curItemField;
    private CarouselPagerAdapter adapter;

    public int getDuration() {
        return scroller.getDuration();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public CarouselPagerAdapter getmAdapter() {
        return adapter;
    }

    // super.onAttachedToWindow is called first. Re-attaching rebinds the adapter and restarts
    // autoplay only if no message 1000 is already queued.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The adapter is bound only if it has no pager, as after onDetachedFromWindow, so a pager
        // it already holds is not replaced.
        if (adapter != null && adapter.getViewPager() == null) {
            adapter.setViewPager(this);
        }
        if (carouselHandler != null && !carouselHandler.hasMessages(1000)) {
            carouselHandler.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // forceStop is set here and cleared only through setForceStop.
        forceStop = true;
        if (carouselHandler != null) {
            carouselHandler.stop();
        }
        if (adapter != null) {
            adapter.setViewPager(null);
        }
    }


    private float lastX, lastY;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getAction is not masked, so multi-touch actions match no case and go straight to super.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the ACTION_DOWN point, not the previous move, so
                // they add up over the gesture.
                float x = Math.abs(ev.getX() - lastX);
                float y = Math.abs(ev.getY() - lastY);
                // Example with a slop of 16px: a drag of 20 right and 5 down counts as horizontal,
                // and the parent may not intercept; 10 right and 3 down is under the slop and
                // falls to the else branch.
                if (x > y && x > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    //水平滑动
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // Returning false skips ViewPager's own handling of this move.
                    return false;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    @Deprecated
    public void setAdapter(PagerAdapter adapter) {
        // Throwing here ensures the adapter field always holds a CarouselPagerAdapter.
        throw new UnsupportedOperationException("use setAdapter(CarouselPagerAdapter) instead");
    }

    public void setAdapter(CarouselPagerAdapter adapter) {
        // The order matters: the adapter is installed first, then bound to this pager, then the
        // index is moved. A null adapter passes super.setAdapter and then throws
        // NullPointerException at setViewPager.
        super.setAdapter(adapter);
        this.adapter = adapter;
        this.adapter.setViewPager(this);
        setFirst(adapter.getFirstItem());  //跳转到真实数据的第一页
    }



    public void setCarouseHandler(@NonNull CarouselHandler carouselHandler) {
        this.carouselHandler = carouselHandler;
    }

    /**
     * 确定轮播间隔
     *
     * @param delay 毫秒
     */
    public void setDelay(long delay) {
        // Calls made before setCarouseHandler are ignored, so the handler must be set first.
        if (carouselHandler != null) {
            carouselHandler.setDelay(delay);
        }
    }

    /**
     * @param ms 动画时间
     */
    public void setDuration(int ms) {
        scroller.setDuration(ms);
    }

    // Sets ViewPager's private current item directly via reflection.
    void setFirst(int item) {
        try {
            if (curItemField == null) {
                curItemField = ViewPager.class.getDeclaredField("mCurItem");
                curItemField.setAccessible(true);
            }
            // The index is written directly, without layout or page-change callbacks. Any
            // reflection failure is printed and swallowed, leaving the pager on its current item.
            curItemField.set(this, item);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setForceStop(boolean forceStop) {
        this.forceStop = forceStop;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected CarouselViewPager() {
        super(null);
    }

    public CarouselViewPager(Context context) {
        super(context);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
