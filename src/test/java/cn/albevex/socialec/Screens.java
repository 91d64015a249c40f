package cn.albevex.socialec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Waits for the stand-in server's answers on the main looper, and reads list rows. */
public final class Screens {
    private Screens() {
    }

    /**
     * Polls up to 200 times. Each round moves the looper clock 50 ms and sleeps 50 ms, about 10 s
     * in all, and fails the test if done is still false after that.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            // runs what is due on the main looper, frames included, then waits for the server
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("no answer in time", done.call());
    }

    public static int rows(RecyclerView list) {
        // 0 while no adapter is set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The view of a row, laid out. */
    public static View row(RecyclerView list, int position) {
        // Measured and laid out twice, because scrollToPosition only takes effect on the next
        // layout. The result is null if the position still has no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
