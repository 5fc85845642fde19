/*
 * Relays only the terminal events of a Completable source to an Observer and presents itself to
 * that Observer as a fusable queue. The queue is always empty, so the downstream receives no
 * items, only onComplete or onError.
 */
package unnamed;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.operators.QueueDisposable;

public final class PassThroughObserver<T> implements CompletableObserver, QueueDisposable<Object> {
    public Disposable upstream;
    public final Observer<? super T> downstream;

    public PassThroughObserver(Observer<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Disposable upstream) {
        // validate rejects a second subscription once upstream is set and disposes the new
        // Disposable, so onSubscribe reaches the downstream at most once.
        if (DisposableHelper.validate(this.upstream, upstream)) {
            this.upstream = upstream;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public final void onError(Throwable e) {
        // Upstream is marked DISPOSED before forwarding, so isDisposed reports true once the
        // source has terminated.
        upstream = DisposableHelper.DISPOSED;
        downstream.onError(e);
    }

    @Override
    public final void onComplete() {
        upstream = DisposableHelper.DISPOSED;
        downstream.onComplete();
    }

    /**
     * For example, a request of 3 yields 2 (async), while a request of 1 yields 0, so synchronous
     * fusion is refused.
     */
    @Override
    public final int requestFusion(int requestedFusion) {
        // Grants asynchronous fusion only when it is requested.
        return requestedFusion & 2;
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void dispose() {
        // This must follow onSubscribe, because upstream is null until then.
        upstream.dispose();
        upstream = DisposableHelper.DISPOSED;
    }

    @Override
    public final boolean isEmpty() {
        // A Completable carries no items, so a fused consumer always finds the queue empty and
        // waits for a terminal event.
        return true;
    }

    @Override
    public final boolean offer(Object unused) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(Object v1, Object v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public final Object poll() {
        return null;
    }

}
