/*
 * Drives CategoryPresenter directly, with no screen. A fake view collects the rows the presenter
 * hands it, and a fake lifecycle keeps its requests bound to a resumed fragment. Loading tab "1"
 * fresh must yield a banner, then each child category as a header followed by its goods, with grid
 * positions restarting for each child. A further load after the last child must only mark the list
 * as ended and add nothing.
 */
package cn.albevex.socialec.module.index.presenter;

import static cn.albevex.socialec.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import cn.albevex.socialec.module.index.bean.BannerListBean;
import cn.albevex.socialec.module.index.bean.BaseBean;
import cn.albevex.socialec.module.index.bean.CategoryBean;
import cn.albevex.socialec.module.index.bean.GoodsBean;
import cn.albevex.socialec.module.index.contract.ListContract;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * A home category tab pages through its child categories: a short last page runs straight into
 * the next child, each child under its own header, and the tab ends after the last child.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryPresenterTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /** The lifecycle of a shown fragment. */
    static LifecycleProvider<FragmentEvent> shownFragment() {
        // The BehaviorSubject starts on RESUME and replays it to each subscriber, so anything
        // bound here sees a live fragment. No further event is ever sent, so neither
        // bindUntilEvent nor bindToLifecycle ends a request in this test.
        final BehaviorSubject<FragmentEvent> events = BehaviorSubject.createDefault(FragmentEvent.RESUME);
        return new LifecycleProvider<FragmentEvent>() {
            @Override
            public Observable<FragmentEvent> lifecycle() {
                return events;
            }

            @Override
            public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
                return RxLifecycle.bindUntilEvent(events, event);
            }

            @Override
            public <T> LifecycleTransformer<T> bindToLifecycle() {
                return RxLifecycleAndroid.bindFragment(events);
            }
        };
    }

    /**
     * Records what the presenter shows: a refresh replaces the rows, any other load appends them,
     * and setLoading's flag is kept in ended.
     */
    static class TabView implements ListContract.ListView2 {
        final List<BaseBean> rows = new ArrayList<>();
        boolean ended;

        @Override
        public void showGoodsList(boolean isRefresh, List<BaseBean> list) {
            if (isRefresh) {
                rows.clear();
            }
            rows.addAll(list);
        }

        @Override
        public void setLoading(boolean isMore) {
            // The flag is stored as given; the test reads true as "nothing more to load".
            ended = isMore;
        }

        @Override
        public void showEmptyView() {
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
    public void shortPagesRunIntoTheNextChildUntilTheLastOne() throws Exception {
        CategoryPresenter presenter = new CategoryPresenter();
        final TabView view = new TabView();
        presenter.attachFragmentView(view, RuntimeEnvironment.getApplication(), shownFragment());

        // tab 美妆: banner, 面膜 (4 goods), then at once 口红 (3 goods)
        presenter.loadCategory(true, "1");
        // Ten rows: 1 banner + 1 header and 4 goods + 1 header and 3 goods.
        await(() -> view.rows.size() == 10);
        assertTrue(view.rows.get(0) instanceof BannerListBean);
        assertEquals("面膜", ((CategoryBean) view.rows.get(1)).getCategoryName());
        // Index 6 follows the banner (0), the 面膜 header (1) and its four goods (2 to 5).
        assertEquals("口红", ((CategoryBean) view.rows.get(6)).getCategoryName());
        // each child's grid starts again at its top row
        assertEquals(GoodsBean.TOP_LEFT, ((GoodsBean) view.rows.get(2)).getGridPosition());
        assertEquals(GoodsBean.TOP_RIGHT, ((GoodsBean) view.rows.get(3)).getGridPosition());
        // Row 4 is the third goods of 面膜, the first cell of its grid's second row, so it takes
        // LEFT rather than TOP_LEFT.
        assertEquals(GoodsBean.LEFT, ((GoodsBean) view.rows.get(4)).getGridPosition());
        // Row 7 is 口红's first goods, which takes TOP_LEFT again instead of continuing 面膜's grid.
        assertEquals(GoodsBean.TOP_LEFT, ((GoodsBean) view.rows.get(7)).getGridPosition());

        // 口红 was the last child: nothing more to load
        presenter.loadCategory(false, "1");
        // The end is checked straight after the call with no await, so the flag must be set
        // synchronously by loadCategory.
        assertTrue(view.ended);
        assertEquals(10, view.rows.size());
    }
}
