/*
 * invoke calls the wrapped supplier and returns its result passed through toList; a result that
 * isn't Iterable throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

public final class ListCopySupplier implements Function0 {
    public final Function0 source;

    public ListCopySupplier(Function0 delegate) {
        this.source = delegate;
    }

    @Override
    public final Object invoke() {
        return CollectionsKt.toList((Iterable) this.source.invoke());
    }
}
