/*
 * Tests Version packing and ordering, value equality of Pair and Failure, and the retry behaviour
 * of SynchronizedLazy.
 */
package app.shared.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 22: the small value helpers. */
public class SharedKtTest {
    @Test
    public void versionPacksOrdersAndRejectsOutOfRangeParts() {
        // Each part takes 8 bits. 1.3.72 packs to 1*65536 + 3*256 + 72 = 66376, and 255.255.255
        // packs to 0xFFFFFF.
        Version v = new Version(1, 3, 72);
        assertEquals(66376, v.getPacked());
        assertEquals(v, Version.CURRENT);
        assertEquals(v.hashCode(), new Version(1, 3, 72).hashCode());
        assertEquals("1.3.72", v.toString());
        // Order follows the packed value. 1.2.255 packs to 66303, below 66376. 2.0.0 packs to
        // 131072, one above 1.255.255 at 131071.
        assertTrue(new Version(1, 2, 255).compareTo(v) < 0);
        assertTrue(new Version(2, 0, 0).compareTo(new Version(1, 255, 255)) > 0);
        assertEquals(0xFFFFFF, new Version(255, 255, 255).getPacked());
        // Each part must lie in 0..255, so 256 or -1 in any of the three places is refused.
        for (int[] p : new int[][]{{256, 0, 0}, {0, 256, 0}, {0, 0, 256}, {-1, 0, 0}, {0, -1, 0}, {0, 0, -1}}) {
            assertThrows(IllegalArgumentException.class, () -> new Version(p[0], p[1], p[2]));
        }
    }

    @Test
    public void pairAndFailureEqualityAndHashing() {
        assertEquals(new Pair<>("a", 1), new Pair<>("a", 1));
        assertEquals(new Pair<>("a", 1).hashCode(), new Pair<>("a", 1).hashCode());
        assertNotEquals(new Pair<>("a", "b"), new Pair<>("b", "a"));
        assertNotEquals(new Pair<>("a", "b").hashCode(), new Pair<>("b", "a").hashCode());
        assertEquals(new Pair<>(null, null), new Pair<>(null, null));
        assertEquals(0, new Pair<>(null, null).hashCode());

        // Failure equality rests on its exception. The same instance gives equal Failures that
        // carry the exception's hash, while a new exception with the same message does not match.
        RuntimeException e = new RuntimeException("x");
        assertEquals(new Failure(e), new Failure(e));
        assertEquals(e.hashCode(), new Failure(e).hashCode());
        assertNotEquals(new Failure(e), new Failure(new RuntimeException("x")));
    }

    @Test
    public void synchronizedLazyInitialisesOnceAndRetriesAfterAThrow() {
        int[] calls = {0};
        SynchronizedLazy<String> lazy = new SynchronizedLazy<>(() -> {
            // The first call throws, which leaves the value unset. The second getValue computes
            // again and the third reuses the result, so the supplier runs twice.
            if (++calls[0] == 1) throw new IllegalStateException("first");
            return "value";
        }, null);
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals(0, calls[0]);
        assertThrows(IllegalStateException.class, lazy::getValue);
        assertFalse(lazy.isInitialized());
        assertEquals("value", lazy.getValue());
        assertEquals("value", lazy.getValue());
        assertEquals(2, calls[0]);
        assertTrue(lazy.isInitialized());
        assertEquals("value", lazy.toString());
    }
}
