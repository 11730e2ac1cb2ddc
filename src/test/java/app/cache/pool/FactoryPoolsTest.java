/*
 * Checks the pool that FactoryPools.create returns. The pool calls the factory only when it is
 * empty and holds at most maxSize released items. It marks items recycled on release and live
 * again on acquire.
 */
package app.cache.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.StateVerifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 21: the pool from FactoryPools.create (it logs through android.util.Log). */
@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {
    static final class Item implements FactoryPools.Poolable {
        final StateVerifier state = StateVerifier.newInstance();

        @Override
        public StateVerifier getState() {
            return state;
        }
    }

    /**
     * Counts factory calls within one test, so the asserts can tell a reused item from a new one.
     */
    private int created;

    private Pools.Pool<Item> pool(int maxSize) {
        return FactoryPools.create(maxSize, () -> {
            created++;
            return new Item();
        });
    }

    @Test
    public void reusesReleasedCreatesWhenEmptyDropsPastMaxSize() {
        // With maxSize 1, both acquires on the empty pool create items, so created is 2. Releasing
        // a fills the pool, so b is refused. The next acquire returns a without creating, and the
        // acquire after it creates a third item.
        Pools.Pool<Item> pool = pool(1);
        Item a = pool.acquire();
        Item b = pool.acquire();
        assertNotSame(a, b);
        assertEquals(2, created);

        assertTrue(pool.release(a));
        assertFalse(pool.release(b));
        assertSame(a, pool.acquire());
        assertEquals(2, created);
        Item c = pool.acquire();
        assertNotSame(b, c);
        assertEquals(3, created);
    }

    @Test
    public void flipsTheStateFlag() {
        Pools.Pool<Item> pool = pool(2);
        Item a = pool.acquire();
        a.getState().throwIfRecycled();
        pool.release(a);
        assertThrows(IllegalStateException.class, () -> a.getState().throwIfRecycled());
        assertSame(a, pool.acquire());
        a.getState().throwIfRecycled();
    }
}
