/*
 * Wraps SimplePool's release and acquire in one lock, so each duplicate check, store and size
 * update runs atomically across threads.
 */
package app.util;

public class SynchronizedPool<T> extends SimplePool {
    public final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public boolean release(Object element) {
        synchronized (lock) {
            return super.release(element);
        }
    }

    @Override
    public T acquire() {
        synchronized (lock) {
            return (T) super.acquire();
        }
    }
}
