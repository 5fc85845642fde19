package unnamed;

import java.util.Iterator;

public final class FilteredIterator extends BaseIterator<Object> {
    public final com.google.common.collect.i0 source;
    public final Iterator<Object> iterator;

    public FilteredIterator(com.google.common.collect.i0 i0Var) {
        super();
        this.source = i0Var;
        this.iterator = i0Var.a.iterator();
    }

    @Override // unnamed.BaseIterator
    public final Object computeNext() {
        while (this.iterator.hasNext()) {
            Object next = this.iterator.next();
            if (this.source.b.contains(next)) {
                return next;
            }
        }
        // Once the iterator is exhausted, state is set to DONE; the null returned alongside is not
        // an element.
        state = BaseIterator.State.DONE;
        return null;
    }
}
