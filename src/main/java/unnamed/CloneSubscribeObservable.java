package unnamed;

public final class CloneSubscribeObservable<T> extends ObservableBase<ApiResponse<T>> {

    public final ApiCall source;

    public CloneSubscribeObservable(ApiCall source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(StreamObserver<? super ApiResponse<T>> download) {
        // Cloned per subscription so each subscriber runs its own call, and disposing one cancels
        // only that clone.
        CancelableCall call = source.clone();
        CancelableDisposable disposable = new CancelableDisposable(call);
        download.onSubscribe(disposable);
        // The observer may dispose inside onSubscribe; then the call is never executed.
        if (!disposable.isDisposed()) {
            // Set just before onComplete is delivered; an error after that point
            // can no longer go to onError and is reported to the global handler instead.
            boolean terminated = false;

            //send the next result
            try {
                // Runs synchronously on the subscribing thread; disposal from another thread
                // cancels the call, which surfaces here as an exception.
                ApiResponse<T> result = ((ApiCall) call).execute();
                if (!disposable.isDisposed()) {
                    download.onNext(result);
                }
                if (!disposable.isDisposed()) {
                    terminated = true;
                    download.onComplete();
                }
            } catch (Throwable e) {
                EnvelopeUtils.rethrowIfFatal(e);
                // An error thrown by onNext or onComplete after termination must not produce a
                // second terminal event.
                if (terminated) {
                    ErrorHooks.report(e);
                } else if (!disposable.isDisposed()) {
                    try {
                        download.onError(e);
                    } catch (Throwable first) {
                        EnvelopeUtils.rethrowIfFatal(first);
                        // Both the original failure and the one thrown by onError are kept
                        // together.
                        ErrorHooks.report(new CombinedException(e, first));
                    }
                }
            }
        }
    }

    /**
     * Disposable that cancels the wrapped call when disposed.
     */
    public static final class CancelableDisposable implements DisposableResource {
        public final CancelableCall<?> task;
        public volatile boolean disposed;

        /**
         * @param task the call to be cancelled on dispose.
         */
        public CancelableDisposable(CancelableCall<?> task) {
            this.task = task;
        }

        @Override
        public final void dispose() {
            // Set before cancelling so checks made while cancel runs already see the disposed
            // state.
            disposed = true;
            task.cancel();
        }

        @Override
        public final boolean isDisposed() {
            return this.disposed;
        }
    }

}
