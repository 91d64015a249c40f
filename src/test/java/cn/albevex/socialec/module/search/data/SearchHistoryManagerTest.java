package cn.albevex.socialec.module.search.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search history's rules: newest first, no duplicates, ten words at most, cleared on demand. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryManagerTest {

    @Test
    public void keepsWordsNewestFirstWithoutDuplicatesAndAtMostTen() {
        SearchHistoryManager manager = SearchHistoryManager.getInstance(RuntimeEnvironment.getApplication());
        // The manager is a shared instance, so it is cleared first. Words from other tests would
        // otherwise shift the expected order.
        manager.clearHistory();

        // Words added one after another (the goods list adds them with no read in between).
        manager.addWord("a");
        manager.addWord("b");
        manager.addWord("c");
        assertEquals(Arrays.asList("c", "b", "a"), manager.getHistory());

        // A word already there is neither added again nor moved.
        manager.addWord("b");
        manager.addWord("d");
        assertEquals(Arrays.asList("d", "c", "b", "a"), manager.getHistory());

        // Four words plus seven makes eleven. The oldest, "a", is dropped, leaving ten with "b"
        // last.
        for (int i = 0; i < 7; i++) {
            manager.addWord("w" + i);
        }
        List<String> history = manager.getHistory();
        assertEquals(10, history.size());
        assertEquals("w6", history.get(0));
        assertEquals("b", history.get(9));

        manager.clearHistory();
        // Once cleared, the history is null, not an empty list.
        assertNull(manager.getHistory());
    }
}
