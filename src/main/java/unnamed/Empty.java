/*
 * Observable that emits nothing and completes each subscriber at once through
 * EmptyDisposable.complete. INSTANCE is the shared instance.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.operators.ScalarSupplier;

public final class Empty extends Observable<Object> implements ScalarSupplier<Object> {
    public static final Empty INSTANCE = new Empty();

    /**
     * The scalar value is null, which stands for having no item.
     */
    @Override
    public final Object get() {
        return null;
    }

    @Override
    protected final void subscribeActual(Observer<? super Object> observer) {
        EmptyDisposable.complete(observer);
    }
}
