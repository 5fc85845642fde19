/*
 * Adapts a callback-style ObservableOnSubscribe into an Observable. Each subscription wraps the
 * observer in a CreateEmitterObserver, hands that emitter to the observer as its Disposable, and
 * then runs the source with it. The emitter keeps the attached resource in its own
 * AtomicReference. After a terminal event or dispose, onNext and onComplete are dropped and late
 * errors go to RxJavaPlugins.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.internal.disposables.CancellableDisposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleCreateSource<T> extends Observable<T> {
    public final ObservableOnSubscribe<T> source;

    public SingleCreateSource(ObservableOnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        CreateEmitterObserver<T> emitter = new CreateEmitterObserver<>(observer);
        // Subscription is signalled before the source runs, so the observer can dispose before any
        // event arrives.
        observer.onSubscribe(emitter);
        try {
            this.source.subscribe(emitter);
        } catch (Throwable th) {
            // Fatal errors are rethrown; any other throwable from the source becomes onError, or
            // goes to RxJavaPlugins if the emitter is already disposed.
            Exceptions.throwIfFatal(th);
            emitter.onError(th);
        }
    }

    public static final class CreateEmitterObserver<T> extends AtomicReference<Disposable> implements ObservableEmitter<T>, Disposable {
        public final Observer<? super T> downstream;

        public CreateEmitterObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void onNext(T value) {
            // A null value becomes a NullPointerException error instead of reaching downstream.
            if (value == null) {
                onError(Preconditions2.newNullPointerException("onNext called with a null value."));
            } else if (!this.isDisposed()) {
                this.downstream.onNext(value);
            }
        }

        @Override
        public final boolean tryOnError(Throwable error) {
            if (error == null) {
                error = Preconditions2.newNullPointerException("onError called with a null Throwable.");
            }
            if (this.isDisposed()) {
                return false;
            } else {
                // Disposing in finally happens even if downstream onError throws, so the resource
                // is released and later events are ignored.
                try {
                    this.downstream.onError(error);
                } finally {
                    DisposableHelper.dispose(this);
                }
                return true;
            }
        }

        public final void onError(Throwable error) {
            // tryOnError returns false once disposed, so the error is reported globally rather
            // than lost.
            if (!this.tryOnError(error)) {
                RxJavaPlugins.onError(error);
            }
        }

        public final void setCancellable(Cancellable s) {
            // DisposableHelper.set disposes any previously set resource, and disposes the new one
            // at once if the emitter is already disposed.
            DisposableHelper.set(this, new CancellableDisposable(s));
        }

        @Override
        public final void setDisposable(Disposable d) {
            DisposableHelper.set(this, d);
        }

        @Override
        public final ObservableEmitter<T> serialize() {
            // Returns the emitter itself rather than a serializing wrapper.
            return this;
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            return DisposableHelper.isDisposed(this.get());
        }

        @Override
        public final void onComplete() {
            if (!this.isDisposed()) {
                try {
                    this.downstream.onComplete();
                } finally {
                    DisposableHelper.dispose(this);
                }
            }
        }

        @Override
        public final String toString() {
            return CreateEmitterObserver.class.getSimpleName() + "{" + super.toString() + "}";
        }
    }
}
