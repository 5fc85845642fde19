/*
 * A Completable that subscribes to every CompletableSource from an Iterable at once. It completes
 * when all of them complete, or fails with the first error. subscribeActual drives the iteration,
 * while one shared MergeInnerObserver receives every source's signals. The sources' Disposables
 * collect in a CompositeDisposable and pending completions are counted in a shared AtomicInteger.
 * Disposing the observer handed downstream disposes that composite, which also stops the iteration
 * loop.
 */
package unnamed;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.exceptions.Exceptions;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class IterableCompletableMerge
extends Completable {
    public final Iterable<? extends CompletableSource> sources;

    public IterableCompletableMerge(Iterable<? extends CompletableSource> iterable) {
        this.sources = iterable;
    }

    @Override
    protected final void subscribeActual(CompletableObserver resultObserver) {
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        // The count starts at 1 for the iteration itself, and the final onComplete after the
        // iterator runs out releases it. Downstream therefore cannot complete while sources are
        // still being subscribed. For example, two sources raise the count to 3, and three
        // completions bring it to 0.
        AtomicInteger atomicInteger = new AtomicInteger(1);
        MergeInnerObserver mergeInnerObserver = new MergeInnerObserver(resultObserver, compositeDisposable, atomicInteger);
        // Downstream gets its Disposable before any source is subscribed, so it can cancel during
        // the iteration.
        resultObserver.onSubscribe(mergeInnerObserver);
        Iterator iterator;
        try {
            iterator = this.sources.iterator();
            Objects.requireNonNull(iterator, "The source iterator returned is null");
        }
        catch (Throwable throwable) {
            Exceptions.throwIfFatal(throwable);
            resultObserver.onError(throwable);
            return;
        }
        // Disposal is checked again after hasNext and after next, because downstream may dispose,
        // or an earlier source may fail, between steps. A throw from the iterator disposes
        // everything and is reported through the shared onError.
        while (!compositeDisposable.isDisposed()) {
            boolean bl;
            try {
                bl = iterator.hasNext();
            }
            catch (Throwable throwable) {
                Exceptions.throwIfFatal(throwable);
                compositeDisposable.dispose();
                mergeInnerObserver.onError(throwable);
                return;
            }
            if (!bl) {
                mergeInnerObserver.onComplete();
                return;
            }
            if (compositeDisposable.isDisposed()) break;
            CompletableSource completableSource;
            try {
                Object next = iterator.next();
                Objects.requireNonNull(next, "The iterator returned a null CompletableSource");
                completableSource = (CompletableSource) next;
            }
            catch (Throwable throwable) {
                Exceptions.throwIfFatal(throwable);
                compositeDisposable.dispose();
                mergeInnerObserver.onError(throwable);
                return;
            }
            if (compositeDisposable.isDisposed()) break;
            // The counter is raised before subscribing, so a source that completes synchronously
            // cannot bring it to zero early.
            atomicInteger.getAndIncrement();
            completableSource.subscribe(mergeInnerObserver);
        }
    }

    public static final class MergeInnerObserver
    extends AtomicBoolean
    implements CompletableObserver,
    Disposable {
        public final CompletableObserver downstream;
        public final CompositeDisposable disposables;
        public final AtomicInteger remaining;

        public MergeInnerObserver(CompletableObserver resultObserver, CompositeDisposable disposableSet, AtomicInteger atomicInteger) {
            this.downstream = resultObserver;
            this.disposables = disposableSet;
            this.remaining = atomicInteger;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            this.disposables.add(disposable);
        }

        @Override
        public final void dispose() {
            this.disposables.dispose();
            this.set(true);
        }

        @Override
        public final boolean isDisposed() {
            return this.disposables.isDisposed();
        }

        @Override
        public final void onComplete() {
            int n = this.remaining.decrementAndGet();
            if (n == 0) {
                this.downstream.onComplete();
            }
        }

        @Override
        public final void onError(Throwable throwable) {
            this.disposables.dispose();
            // The AtomicBoolean base lets only the first error reach downstream. Later errors, and
            // errors after dispose has set the flag, go to RxJavaPlugins.onError instead.
            boolean bl2 = this.compareAndSet(false, true);
            if (bl2) {
                this.downstream.onError(throwable);
            } else {
                RxJavaPlugins.onError(throwable);
            }
        }
    }
}
