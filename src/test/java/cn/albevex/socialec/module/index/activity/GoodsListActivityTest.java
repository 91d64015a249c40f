/*
 * Opens the goods list of one category through an Intent carrying its id and name, then taps the
 * price sort twice. After each tap it checks which goods heads the list, and at the end that the
 * row count is unchanged.
 */
package cn.albevex.socialec.module.index.activity;

import static cn.albevex.socialec.Screens.await;
import static cn.albevex.socialec.Screens.row;
import static cn.albevex.socialec.Screens.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.albevex.socialec.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A category's goods list, sorted by price one way and then the other. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Reads the title text of the row at the given position, so the sort order can be judged by
     * which goods comes first.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_goods_list_title)).getText().toString();
    }

    @Test
    public void resultsSortByPriceUpThenDown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
                .putExtra("categoryId", "1").putExtra("categoryName", "美妆");
        GoodsListActivity activity = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycle_view);
        // Seven rows are the whole result for category "1", so sorting is tapped only after the
        // first load is in.
        await(() -> rows(list) == 7);

        // first tap: lowest price first; second tap: highest first
        activity.findViewById(R.id.rb_goods_list_price).performClick();
        await(() -> "滋润唇膏".equals(title(list, 0)));
        activity.findViewById(R.id.rb_goods_list_price).performClick();
        await(() -> "丝绒口红".equals(title(list, 0)));
        // Sorting again keeps all seven goods; only their order changes.
        assertEquals(7, rows(list));
    }
}
