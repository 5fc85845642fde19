/*
 * Abstract list base that forwards b(start, array) and iteration to the object returned by a().
 * Indexed access comes from the subclass's get. m() returns a view whose get, h and size call back
 * into this list, so the view never holds elements of its own.
 */
package unnamed;

import java.util.Iterator;

public abstract class DelegatingList<E> extends com.google.common.collect.q<E> {
    @Override
    public final int b(int start, Object[] array) {
        return this.a().b(start, array);
    }

    @Override
    public final ReadOnlyListIterator<E> i_3() {
        // Iteration always starts at index 0 of the delegate's list iterator, and iterator()
        // reuses this.
        return this.a().listIterator(0);
    }

    @Override
    public final Iterator iterator() {
        return this.i_3();
    }

    @Override
    public final com.google.common.collect.l<E> m() {
        return new com.google.common.collect.l<E>() {
            @Override
            public E get(int index) {
                // Each call reads this list when it is made, so the view follows later changes in
                // the delegate.
                return DelegatingList.this.get(index);
            }

            @Override
            public boolean h() {
                return DelegatingList.this.h();
            }

            @Override
            public int size() {
                return DelegatingList.this.size();
            }

            @Override
            public Object writeReplace() {
                return super.writeReplace();
            }
        };
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }

    /**
     * Subclasses must supply indexed access, because the view from m() depends on it.
     */
    public abstract E get(int index);
}
