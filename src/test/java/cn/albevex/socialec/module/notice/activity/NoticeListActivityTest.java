package cn.albevex.socialec.module.notice.activity;

import static cn.albevex.socialec.Screens.await;
import static cn.albevex.socialec.Screens.row;
import static cn.albevex.socialec.Screens.rows;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.push.helper.PushManager;
import cn.albevex.socialec.push.helper.PushPreferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The message centre loads its first page by itself, and reading it clears the message dot. */
@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest {

    @BeforeClass
    public static void server() {
        // The page starts loading its first page while it is created, so the stub server must
        // already answer before any test builds it.
        StubServer.start();
    }

    @Test
    public void showsTheMessagesAndClearsTheDot() throws Exception {
        // two unread points light the home title's message dot
        PushPreferences.putInt(RuntimeEnvironment.getApplication(), "1", 2);
        // setup() runs create, start and resume. That alone triggers the first load, with no pull
        // or scroll.
        NoticeListActivity activity = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycle_view);
        // The rows arrive asynchronously, so asserting right after setup would see an empty list.
        await(() -> rows(list) == 3);
        assertEquals("您的订单已发货",
                ((TextView) row(list, 0).findViewById(R.id.tv_content)).getText().toString());
        // the messages are read: no point is left for the dot
        assertEquals(0, PushManager.getPendingPoints());
    }
}
