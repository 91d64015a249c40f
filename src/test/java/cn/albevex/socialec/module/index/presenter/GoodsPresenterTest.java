/*
 * Drives GoodsPresenter with a fake view that counts each page it is shown and keeps the goods. A
 * fresh load and then two further loads walk the pages until the server runs out. A fresh load
 * with a keyword then starts over from the first page.
 */
package cn.albevex.socialec.module.index.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.albevex.socialec.Screens.await;


import cn.albevex.socialec.module.index.bean.CategoryBean;
import cn.albevex.socialec.module.index.bean.GoodsBean;
import cn.albevex.socialec.module.index.contract.CategoryContract;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Paging of the goods list: pages follow one another until the server's last page, then stop. */
@RunWith(RobolectricTestRunner.class)
public class GoodsPresenterTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * A refresh clears the goods first, and each call to showCategoryGoods counts one page, so
     * pages tells how many responses reached the view.
     */
    static class ListView implements CategoryContract.CategoryView {
        final List<GoodsBean> goods = new ArrayList<>();
        int pages;
        boolean noMorePages;

        @Override
        public void showCategoryGoods(boolean isRefresh, List<GoodsBean> list, CategoryBean category) {
            if (isRefresh) {
                goods.clear();
            }
            goods.addAll(list);
            pages++;
        }

        @Override
        public void setLoading(boolean loading) {
            // Stored as given; the test reads true as "past the last page".
            noMorePages = loading;
        }

        @Override
        public void showError(int type, String message) {
        }

        @Override
        public void hideLoading2() {
        }

        @Override
        public void showNoMoreData() {
        }

        @Override
        public void showToast(String msg, boolean isLongDuration) {
        }

        @Override
        public void showLoading(boolean b) {
        }

        @Override
        public void hideLoading() {
        }
    }

    @Test
    public void pagesUntilTheLastPageThenStops() throws Exception {
        GoodsPresenter presenter = new GoodsPresenter();
        final ListView view = new ListView();
        presenter.attachView(view, RuntimeEnvironment.getApplication());

        // no keyword and no category: the whole shop, 20 goods, 15 a page
        presenter.loadGoods(true, "", "", "0", "0");
        await(() -> view.pages == 1);
        assertEquals(15, view.goods.size());

        presenter.loadGoods(false, "", "", "0", "0");
        await(() -> view.pages == 2);
        // Page 2 holds the remaining five: 15 + 5 = 20.
        assertEquals(20, view.goods.size());
        // positions run on across pages
        assertEquals(19, view.goods.get(19).getGridPosition());
        assertFalse(view.noMorePages);

        presenter.loadGoods(false, "", "", "0", "0");
        // Checked without waiting: the third load sets the flag at once, no new page reaches the
        // view, and pages stays at 2.
        assertTrue(view.noMorePages);
        assertEquals(2, view.pages);

        // a new search starts again from the first page
        presenter.loadGoods(true, "面膜", "", "0", "0");
        await(() -> view.pages == 3);
        // The refresh cleared the twenty earlier goods, and the keyword search yields three.
        assertEquals(3, view.goods.size());
    }
}
