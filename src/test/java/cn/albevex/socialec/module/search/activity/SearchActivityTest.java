/*
 * Starts SearchActivity against StubServer and waits for the hot-word tags to arrive. It then
 * submits a keyword through the input's editor action. It checks the GoodsListActivity intent that
 * was started and the new first tag in the history list.
 */
package cn.albevex.socialec.module.search.activity;

import static cn.albevex.socialec.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.index.activity.GoodsListActivity;
import cn.albevex.socialec.module.search.view.TagListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The search screen shows the hot words; a typed keyword is kept in history and searched. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Started once for the class, before any activity is built, so the screen's hot-word request
     * has a server to answer it.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void hotWordsShowAndAKeywordOpensItsGoodsList() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final TagListView hot = activity.findViewById(R.id.tlv_hot);
        // Hot words load asynchronously, so the test polls until all three tags exist before
        // reading the first.
        await(() -> hot.getChildCount() == 3);
        assertEquals("面膜", ((TextView) hot.getChildAt(0)).getText().toString());

        EditText input = activity.findViewById(R.id.et_content);
        input.setText("坚果");
        // The editor action is what triggers the search; the GoodsListActivity start it causes is
        // recorded by the shadow rather than run.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("坚果", next.getStringExtra(GoodsListActivity.EXTRA_KEYWORD));
        TagListView history = activity.findViewById(R.id.tlv_history);
        assertEquals("坚果", ((TextView) history.getChildAt(0)).getText().toString());
    }
}
