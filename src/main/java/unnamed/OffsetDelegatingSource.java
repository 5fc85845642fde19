/*
 * Base for sources that wrap another indexed source and shift its ids by offsetUs. Lookups
 * subtract the offset before asking the delegate, and ids read back from it get the offset added.
 * The delegate must be set before any call and is dropped on release.
 */
package unnamed;

import java.util.List;

// Delegates to another source, shifting every id by offsetUs.
public abstract class OffsetDelegatingSource extends ReusableBuffer implements IndexedSource {
    public IndexedSource delegate;
    public long offsetUs;

    @Override
    public final int indexOfId(long j) {
        IndexedSource source = this.delegate;
        source.getClass();
        // For example, with offsetUs 1000, a lookup for id 1500 asks the delegate for 500, and
        // idAt turns a delegate id of 500 back into 1500.
        return source.indexOfId(j - this.offsetUs);
    }

    @Override
    public final List<TimedItem> itemsForId(long j) {
        IndexedSource source = this.delegate;
        source.getClass();
        return source.itemsForId(j - this.offsetUs);
    }

    @Override
    public final long idAt(int i) {
        IndexedSource source = this.delegate;
        source.getClass();
        return source.idAt(i) + this.offsetUs;
    }

    @Override
    public final int size() {
        IndexedSource source = this.delegate;
        source.getClass();
        return source.size();
    }

    @Override
    public final void release() {
        super.release();
        // Once the delegate is cleared, later calls throw at the getClass null check until a new
        // delegate is set.
        this.delegate = null;
    }
}
