package cn.albevex.socialec.module.category.activity;

import static cn.albevex.socialec.Screens.await;
import static cn.albevex.socialec.Screens.row;
import static cn.albevex.socialec.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.index.activity.GoodsListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The category browser: the first category's children and goods at their promotion prices; a child
 * opens its goods list.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryAllActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void firstCategoryShowsChildrenAndGoods() throws Exception {
        CategoryAllActivity activity = Robolectric.buildActivity(CategoryAllActivity.class).setup().get();
        final ListView sorts = activity.findViewById(R.id.sort_list);
        final RecyclerView grid = activity.findViewById(R.id.recycle_view);
        // 美妆: two children and their footer, then the title and its seven goods
        await(() -> rows(grid) == 11);
        // Three top-level categories in the side list.
        assertEquals(3, sorts.getAdapter().getCount());

        row(grid, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        // Row 0 is the first child, whose id is passed on as a String extra.
        assertEquals("11", next.getStringExtra("categoryId"));

        // 补水面膜 (1001, ¥59.90) is shown at its promotion price once the promotion answer comes
        await(() -> {
            // Rows 0 to 3 are the two children, the footer and the title; goods start at 4.
            for (int i = 4; i < rows(grid); i++) {
                // 47.92 is 59.90 × 0.8.
                if ("¥47.92".equals(((TextView) row(grid, i).findViewById(R.id.tv_name)).getText().toString())) {
                    return true;
                }
            }
            return false;
        });
    }
}
