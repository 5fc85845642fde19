/*
 * An observer built from one item consumer, with defaults for the other callbacks: a missing-error
 * handler, an empty completion action and an empty subscribe consumer. It keeps its upstream
 * disposable in its own AtomicReference value. The DISPOSED marker in that reference doubles as
 * the terminated state, so disposal, completion and error each stop further delivery.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class LambdaConsumerObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
    public final Consumer<? super T> consumer;
    public final Consumer<? super Throwable> errorConsumer;
    public final Action completeAction;
    public final Consumer<? super Disposable> subscribeConsumer;

    public LambdaConsumerObserver(Consumer consumer) {
        this.consumer = consumer;
        // ON_ERROR_MISSING is RxJava's default for an absent error callback, which routes the
        // error to the global handler.
        this.errorConsumer = Functions.ON_ERROR_MISSING;
        this.completeAction = Functions.EMPTY_ACTION;
        this.subscribeConsumer = Functions.emptyConsumer();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // setOnce accepts only the first disposable; a later one is disposed and reported, and
        // subscribeConsumer does not run again.
        if (DisposableHelper.setOnce(this, disposable)) {
            try {
                this.subscribeConsumer.accept(this);
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                disposable.dispose();
                onError(t);
            }
        }
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onComplete() {
        if (!isDisposed()) {
            // The observer is marked disposed before the action runs, so later onNext or onError
            // calls are ignored, and a failing action can only be reported globally.
            lazySet(DisposableHelper.DISPOSED);
            try {
                this.completeAction.run();
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                RxJavaPlugins.onError(t);
            }
        }
    }

    @Override
    public final void onError(Throwable t) {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                this.errorConsumer.accept(t);
            } catch (Throwable t2) {
                Exceptions.throwIfFatal(t2);
                // The original error and the callback's own failure are reported together.
                RxJavaPlugins.onError(new CompositeException(t, t2));
            }
        } else {
            // Errors that arrive after termination go to the global handler rather than being
            // dropped.
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public final void onNext(T value) {
        if (!isDisposed()) {
            try {
                this.consumer.accept(value);
            } catch (Throwable th) {
                // A failing consumer disposes upstream before the error is signaled, so no further
                // items arrive.
                Exceptions.throwIfFatal(th);
                get().dispose();
                onError(th);
            }
        }
    }
}
