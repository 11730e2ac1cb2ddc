/*
 * Hands out reusable objects from a bounded, synchronized pool, and builds new ones through a
 * factory once the pool runs dry. create wraps an androidx SynchronizedPool in a ResettingPool
 * whose resetter does nothing. For Poolable objects, acquire clears the recycled flag on their
 * Glide StateVerifier and release sets it, so an object must be released only after its caller is
 * done with it.
 */
package app.cache.pool;

import android.util.Log;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.StateVerifier;

import java.lang.reflect.Method;

public final class FactoryPools {
    private static final String TAG = "FactoryPools";

    /**
     * maxSize caps how many released objects are kept. The double cast is unchecked, but it holds
     * because the no-op resetter never touches its argument.
     */
    public static <T extends Poolable> Pools.Pool<T> create(int maxSize, Factory<T> factory) {
        Pools.SynchronizedPool<T> pool = new Pools.SynchronizedPool<>(maxSize);
        Resetter<T> resetter = (Resetter<T>) (Resetter<?>) NOOP_RESETTER;
        return new ResettingPool<>(pool, factory, resetter);
    }

    /**
     * Leaves released objects untouched, so their field values carry over to whoever acquires them
     * next.
     */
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

        StateVerifier getState();
    }

    public interface Factory<T> {
        T newInstance();
    }

    public static final class ResettingPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final Pools.Pool<T> pool;

        public ResettingPool(Pools.Pool<T> pool, Factory<T> factory,
                      Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        // Takes an instance from the pool, creating a new one when the pool is empty.
        @Override
        public T acquire() {
            // The wrapped pool returns null when it is empty, and that is the only case that
            // reaches the factory.
            T result = pool.acquire();

            if (result == null) {
                result = factory.newInstance();

                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // The flag is cleared on reused and freshly built objects alike, so a new Poolable
            // starts out marked as in use.
            if (result instanceof Poolable) {
                setRecycled(((Poolable) result).getState(), false);
            }
            return result;
        }

        // Resets the instance and hands it back to the pool.
        @Override
        public boolean release(T instance) {
            // The flag is set before the resetter runs. The wrapped pool's boolean is passed on,
            // and SynchronizedPool gives false when it is already full, in which case the object
            // is not kept.
            if (instance instanceof Poolable) {
                setRecycled(((Poolable) instance).getState(), true);
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    /**
     * Glide keeps StateVerifier's flag setter package-private, so it is reached by reflection.
     */
    private static void setRecycled(StateVerifier stateVerifier, boolean isRecycled) {
        try {
            // The method is looked up on every call, and if it is absent the NoSuchMethodException
            // surfaces as an IllegalStateException.
            Method setter = StateVerifier.class.getDeclaredMethod("setRecycled", boolean.class);
            setter.setAccessible(true);
            setter.invoke(stateVerifier, isRecycled);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
