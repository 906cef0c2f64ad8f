package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import cookie.self.association.remaining.LapWorried;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderCacheTest {

    private static LapWorried item(int id) {
        LapWorried item = new LapWorried();
        item.putInt("", id);
        return item;
    }

    @Test
    public void removingAnIdTakesEveryEntryOfItAndKeepsTheOthers() {
        OrderCache cache = OrderCache.getInstance();
        LapWorried other = item(3);
        cache.mainList.clear();
        cache.mainList.add(item(5));
        cache.mainList.add(other);
        cache.mainList.add(item(5));

        cache.removeMainItem(5);

        assertEquals(1, cache.mainList.size());
        assertSame(other, cache.mainList.get(0));
    }
}
