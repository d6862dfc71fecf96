/*
 * Recycles objects through a queue: acquire reuses a queued object or calls create when it is
 * empty, and release drops objects once 20 are held.
 */
package unnamed;

import java.util.Queue;

public abstract class ObjectPool<T extends Poolable> {
    public final Queue<T> pool = QueueUtils.createQueue(20);

    public T acquire() {
        T t = pool.poll();
        return t == null ? create() : t;
    }

    public void release(T obj) {
        if (pool.size() < 20) {
            pool.offer(obj);
        }
    }

    abstract public T create();
}
