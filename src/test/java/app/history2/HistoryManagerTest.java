package app.history2;

import static org.junit.Assert.assertEquals;

import app.core.OrderCache;
import cookie.self.association.remaining.LapWorried;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryManagerTest {

    @Test
    public void entryWhoseIdIsPartOfAStoredIdIsNotFlagged() {
        HistoryManager manager = new HistoryManager();
        manager.initLists();
        manager.ids.add("12");
        LapWorried entry = new LapWorried();
        entry.putInt("", 1);
        OrderCache.getInstance().itemsById.put("1", entry);

        manager.refreshFlags();

        assertEquals(0, entry.getInt(""));
        OrderCache.getInstance().itemsById.remove("1");
    }
}
