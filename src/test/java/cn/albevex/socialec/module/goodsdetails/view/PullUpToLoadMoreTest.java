package cn.albevex.socialec.module.goodsdetails.view;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product page's two panes: a fast upward drag at the end of the goods pane opens the
 * description pane (which the page then loads), a drag that starts before the end does not, and
 * a downward drag at the top of the description returns.
 */
@RunWith(RobolectricTestRunner.class)
public class PullUpToLoadMoreTest {
    private PullUpToLoadMore panes;
    private GoodsScrollView top;
    private final List<Boolean> states = new ArrayList<>();

    @Before
    public void setUp() {
        panes = new PullUpToLoadMore(RuntimeEnvironment.getApplication());
        // Content of 2000 is taller than the pane, so the goods pane has room to scroll to an end.
        top = pane(2000);
        ViewGroup.LayoutParams fill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        panes.addView(top, fill);
        panes.addView(pane(600), fill);
        // Records each change in order: true when the description opens, false when it returns.
        panes.setScrollViewListener(new PullUpToLoadMore.ScrollStateListener() {
            @Override
            public void onPullStateChanged(boolean down) {
                states.add(down);
            }
        });
        // on a screen, as the product page holds them: the panes find their pages once attached
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The panes find their pages only once attached and laid out, which idling the looper
        // completes.
        activity.setContentView(panes);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static GoodsScrollView pane(int contentHeight) {
        GoodsScrollView pane = new GoodsScrollView(RuntimeEnvironment.getApplication());
        View content = new View(RuntimeEnvironment.getApplication());
        content.setMinimumHeight(contentHeight);
        pane.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
        return pane;
    }

    /** A quick drag from fromY to toY, as the user's finger makes it. */
    private void drag(int fromY, int toY) {
        // All events share down time t and come 10 ms apart: 400 to 100 moves through 340, 280,
        // 220, 160, 100 in 50 ms, ending with UP at 60 ms, a quick drag.
        long t = SystemClock.uptimeMillis();
        send(MotionEvent.ACTION_DOWN, t, t, fromY);
        for (int i = 1; i <= 5; i++) {
            send(MotionEvent.ACTION_MOVE, t, t + i * 10, fromY + (toY - fromY) * i / 5);
        }
        send(MotionEvent.ACTION_UP, t, t + 60, toY);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(int action, long down, long time, int y) {
        // x stays at 240, so the drag is purely vertical.
        MotionEvent e = MotionEvent.obtain(down, time, action, 240, y, 0);
        panes.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void anUpwardFlingAtTheEndOpensTheDescriptionAndADownwardOneReturns() {
        // 2000 is the content height, so this reaches the end of the goods pane.
        top.scrollTo(0, 2000);
        drag(400, 100);
        assertEquals(1, states.size());
        assertEquals(Boolean.TRUE, states.get(0));

        drag(100, 400);
        assertEquals(2, states.size());
        assertEquals(Boolean.FALSE, states.get(1));
    }

    @Test
    public void anUpwardDragBeforeTheEndStaysOnTheGoods() {
        // 100 is short of the end, so the upward drag must not change panes.
        top.scrollTo(0, 100);
        drag(400, 100);
        assertEquals(0, states.size());
    }
}
