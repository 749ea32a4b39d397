/*
 * Wraps a resource handed to one reader of a pooled entry, so that closing it also lowers that
 * entry's reader count in the pool. When the count reaches zero on an entry already marked for
 * removal, the pool removes it while holding its own lock.
 */
package app.pool;

import java.io.IOException;

import app.io.Resource;
import app.io.ResourceWrapper;

public final class PooledCloseable extends ResourceWrapper {

    public final EditorState pool;
    public final AIGenerateBackgroundView entry;
    public boolean closed;

    public PooledCloseable(Resource delegate, EditorState pool, AIGenerateBackgroundView entry) {
        super(delegate);
        this.pool = pool;
        this.entry = entry;
    }

    @Override
    public void close() throws IOException {
        // The delegate is closed on every call; only the first call goes on to touch the reader
        // count.
        super.close();
        if (closed) {
            return;
        }
        closed = true;

        // The last reader to close removes an entry that is pending removal.
        EditorState pool = this.pool;
        AIGenerateBackgroundView entry = this.entry;
        // Locking on the pool makes the decrement and the removal check one step for all readers
        // of the same entry.
        synchronized (pool) {
            if (--entry.readerCount == 0 && entry.pendingRemoval) {
                pool.removeEntry(entry);
            }
        }
    }
}
