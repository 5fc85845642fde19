/*
 * Read-only ListIterator whose backward moves and index queries go straight to the source, with
 * previous passing each element through transform.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public abstract class TransformingListIterator<F, T> extends TransformingIterator<F, T> implements ListIterator<T> {
    public TransformingListIterator(Iterator iterator) {
        super(iterator);
    }

    @Override
    public final void add(T t) {
        // Writing through the transformed view is refused for both add and set.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasPrevious() {
        // The source must be a ListIterator; otherwise each backward call throws
        // ClassCastException.
        return ((ListIterator) this.source).hasPrevious();
    }

    @Override
    public final int nextIndex() {
        return ((ListIterator) this.source).nextIndex();
    }

    @Override
    public final T previous() {
        return transform((F) ((ListIterator) this.source).previous());
    }

    @Override
    public final int previousIndex() {
        return ((ListIterator) this.source).previousIndex();
    }

    @Override
    public final void set(T t) {
        throw new UnsupportedOperationException();
    }
}
