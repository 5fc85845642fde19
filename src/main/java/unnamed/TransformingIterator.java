/*
 * Adapts a source iterator by passing each element through transform; hasNext and remove delegate
 * directly, so removal acts on the source.
 */
package unnamed;

import java.util.Iterator;

public abstract class TransformingIterator<F, T>
implements Iterator<T> {
    public final Iterator<? extends F> source;

    public TransformingIterator(Iterator<? extends F> iterator) {
        // getClass throws NullPointerException on a null iterator, so the failure happens at
        // construction instead of on first use.
        iterator.getClass();
        this.source = iterator;
    }

    @Override
    public final boolean hasNext() {
        return this.source.hasNext();
    }

    @Override
    public final T next() {
        return this.transform(this.source.next());
    }

    @Override
    public final void remove() {
        this.source.remove();
    }

    public abstract T transform(F input);
}
