/*
 * Emits one fixed value to each observer and then completes; get exposes the same value
 * synchronously through Supplier.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.operators.observable.ObservableScalarXMap.ScalarDisposable;

public final class SingleValueSource<T> extends Observable<T> implements Supplier<T> {
    public final T value;

    public SingleValueSource(T value) {
        this.value = value;
    }

    @Override
    public final T get() {
        return this.value;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        ScalarDisposable<T> scalarDisposable = new ScalarDisposable<>(observer, this.value);
        observer.onSubscribe(scalarDisposable);
        // run emits the value and completes only if the observer has not disposed during
        // onSubscribe, which is why it follows that call.
        scalarDisposable.run();
    }
}
