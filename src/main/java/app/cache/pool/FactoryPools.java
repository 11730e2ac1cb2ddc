package app.cache.pool;

import android.util.Log;

/**
 * Static helpers for building pools that create instances on demand, plus the interfaces those
 * pools use.
 */
public final class FactoryPools {
    private static final String TAG = "FactoryPools";

    /**
     * Wraps a pool sized by maxSize with the no-op resetter, so returned instances keep their
     * field values.
     */
    public static <T extends Poolable> h.i.l.c<T> create(int maxSize, Factory<T> factory) {
        h.i.l.e<T> pool = new h.i.l.e<>(maxSize);
        // Unchecked cast; it holds because the no-op resetter never reads its argument.
        Resetter<T> resetter = (Resetter<T>) (Resetter<?>) NOOP_RESETTER;
        return new ResettingPool<>(pool, factory, resetter);
    }

    public static final Resetter<Object> NOOP_RESETTER =
            new Resetter<Object>() {

                @Override
                public void reset(Object object) {
                }

            };

    public interface Resetter<T> {

        void reset(T object);
    }

    public interface Poolable {

        i.c.a.s.k.d getState();
    }

    public interface Factory<T> {
        T newInstance();
    }

    public static final class ResettingPool<T> implements h.i.l.c<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final h.i.l.c<T> pool;

        public ResettingPool(h.i.l.c<T> pool, Factory<T> factory,
                      Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        // Takes an instance from the pool, creating a new one when the pool is empty.
        @Override
        public T b() {
            T result = pool.b();

            if (result == null) {
                result = factory.newInstance();

                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // The state flag is cleared on every acquire and set on every release, whether or not
            // the instance was new.
            if (result instanceof Poolable) {
                ((i.c.a.s.k.d.b) ((Poolable) result).getState()).a = false;
            }
            return result;
        }

        // Resets the instance and hands it back to the pool.
        @Override
        public boolean a(T instance) {
            // The flag is set before the reset and before the pool takes the instance back.
            if (instance instanceof Poolable) {
                ((i.c.a.s.k.d.b) ((Poolable) instance).getState()).a = true;
            }
            resetter.reset(instance);
            return pool.a(instance);
        }
    }
}
