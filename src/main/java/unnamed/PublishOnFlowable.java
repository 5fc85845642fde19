/*
 * Operator that moves an upstream Flowable's signals onto a worker from the given scheduler,
 * keeping at most prefetch items queued between the two sides. Upstream callbacks and downstream
 * requests only record an item, error, done flag or demand and call trySchedule. The worker then
 * runs run, which drains with runAsync for a plain or async-fused upstream, runSync for a
 * synchronously fused upstream, or runBackfused when the downstream fused with this operator and
 * pulls through poll. An inherited atomic counter keeps a single drain running at a time and makes
 * it pick up signals that arrive while it works. Upstream is refilled in batches of limit items,
 * and each subscription gets its own worker, which is disposed on termination or cancel.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class PublishOnFlowable<T> extends AbstractFlowableOperator<T, T> {
    public final int prefetch;
    public final WorkScheduler scheduler;

    public PublishOnFlowable(FlowableSource flowable, WorkScheduler scheduler, int prefetch) {
        super(flowable);
        this.scheduler = scheduler;
        this.prefetch = prefetch;
    }

    @Override
    public final void subscribeActual(StreamSubscriber<? super T> subscriber) {
        // A new worker is created for every subscription, and that worker is the one disposed when
        // this subscription ends.
        WorkScheduler.Worker createWorker = this.scheduler.createWorker();
        if (subscriber instanceof ConditionalSubscriber) {
            this.source.subscribe(new ConditionalPublishOnSubscriber<>(createWorker, this.prefetch));
        } else {
            this.source.subscribe(new PublishOnSubscriber<>(subscriber, createWorker, this.prefetch));
        }
    }

    public static final class ConditionalPublishOnSubscriber<T> extends PublishOnBaseSubscriber<T> {
        /**
         * Counts items taken through poll since the last refill; on reaching limit, upstream is
         * asked for that many more and the count restarts at 0.
         */
        public long produced;

        public ConditionalPublishOnSubscriber(WorkScheduler.Worker worker, int i) {
            super(worker, i);
        }

        @Override
        public final void onSubscribe(Subscription subscription) {
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                if (subscription instanceof TypedMarker) {
                    FusedQueue fusedQueue = (TypedMarker) subscription;
                    // 7 sets bits 1, 2 and 4; a reply of 1 or 2 picks one of the fused branches,
                    // and any other reply falls through to a new queue of bufferSize.
                    int requestFusion = fusedQueue.requestFusion(7);
                    if (requestFusion == 1) {
                        this.fusionMode = requestFusion;
                        this.queue = fusedQueue;
                        this.done = true;
                        throw null;
                    } else if (requestFusion == 2) {
                        this.fusionMode = requestFusion;
                        this.queue = fusedQueue;
                        throw null;
                    }
                }
                this.queue = new SpscArrayQueue<>(this.bufferSize);
                throw null;
            }
        }

        @Override
        public final void runAsync() {
            SimpleQueue<T> simpleQueue = this.queue;
            long j2 = this.emitted;
            long j3 = this.produced;
            int i = 1;
            do {
                long j4 = this.requested.get();
                if (j2 != j4) {
                    boolean z = this.done;
                    T poll;
                    try {
                        poll = simpleQueue.poll();
                    } catch (Throwable th) {
                        EnvelopeUtils.rethrowIfFatal(th);
                        this.cancelled = true;
                        this.upstream.cancel();
                        simpleQueue.clear();
                        throw null;
                    }
                    boolean z2 = poll == null;
                    if (checkTerminated(z, z2, null)) {
                        return;
                    }
                    if (!z2) {
                        throw null;
                    }
                }
                if (j2 == j4 && checkTerminated(this.done, simpleQueue.isEmpty(), null)) {
                    return;
                }
                this.emitted = j2;
                this.produced = j3;
                i = addAndGet(-i);
            } while (i != 0);
        }

        @Override
        public final void runSync() {
            SimpleQueue<T> simpleQueue = this.queue;
            long j = this.emitted;
            int i = 1;
            while (j == this.requested.get()) {
                if (this.cancelled) {
                    return;
                }
                if (simpleQueue.isEmpty()) {
                    this.cancelled = true;
                    throw null;
                }
                this.emitted = j;
                i = addAndGet(-i);
                if (i == 0) {
                    return;
                }
            }
            T poll;
            try {
                poll = simpleQueue.poll();
            } catch (Throwable th) {
                EnvelopeUtils.rethrowIfFatal(th);
                this.cancelled = true;
                this.upstream.cancel();
                throw null;
            }
            if (!this.cancelled) {
                if (poll == null) {
                    this.cancelled = true;
                    throw null;
                }
                throw null;
            }
        }

        @Override
        public final void runBackfused() {
            if (!this.cancelled) {
                throw null;
            }
        }

        @Override
        public final T poll() {
            T poll = this.queue.poll();
            if (!(poll == null || this.fusionMode == 1)) {
                long j = this.produced + 1;
                if (j == this.limit) {
                    this.produced = 0L;
                    this.upstream.request(j);
                } else {
                    this.produced = j;
                }
            }
            return poll;
        }
    }

    public static final class PublishOnSubscriber<T> extends PublishOnBaseSubscriber<T> {
        public final StreamSubscriber<? super T> downstream;

        public PublishOnSubscriber(StreamSubscriber<? super T> subscriber, WorkScheduler.Worker worker, int i) {
            super(worker, i);
            this.downstream = subscriber;
        }

        @Override
        public final void onSubscribe(Subscription subscription) {
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                if (subscription instanceof TypedMarker) {
                    FusedQueue fusedQueue = (TypedMarker) subscription;
                    int requestFusion = fusedQueue.requestFusion(7);
                    // Mode 1: the upstream is itself a finite queue, so done is set at once, a
                    // null from poll will mean exhaustion, and no request is ever sent upstream.
                    if (requestFusion == 1) {
                        this.fusionMode = requestFusion;
                        this.queue = fusedQueue;
                        this.done = true;
                        this.downstream.onSubscribe(this);
                        return;
                    } else if (requestFusion == 2) {
                        this.fusionMode = requestFusion;
                        this.queue = fusedQueue;
                        this.downstream.onSubscribe(this);
                        subscription.request(this.bufferSize);
                        return;
                    }
                }
                // No fusion: a queue of bufferSize filled by onNext, with an initial request of
                // exactly that many so an upstream that obeys demand cannot overfill it.
                this.queue = new SpscArrayQueue<>(this.bufferSize);
                this.downstream.onSubscribe(this);
                subscription.request(this.bufferSize);
            }
        }

        @Override
        public final void runAsync() {
            StreamSubscriber<? super T> subscriber = this.downstream;
            SimpleQueue<T> simpleQueue = this.queue;
            long j = this.emitted;
            int i = 1;
            while (true) {
                long j2 = this.requested.get();
                while (j != j2) {
                    // done is read before polling: if it was already true and poll then returns
                    // null, the queue is truly drained and completion cannot overtake a late item.
                    boolean z = this.done;
                    T poll;
                    try {
                        poll = simpleQueue.poll();
                    } catch (Throwable th) {
                        EnvelopeUtils.rethrowIfFatal(th);
                        this.cancelled = true;
                        this.upstream.cancel();
                        simpleQueue.clear();
                        subscriber.onError(th);
                        this.worker.dispose();
                        return;
                    }
                    boolean z2 = poll == null;
                    if (checkTerminated(z, z2, subscriber)) {
                        return;
                    }
                    if (z2) {
                        break;
                    }
                    subscriber.onNext(poll);
                    j++;
                    // Refill in batches. With prefetch 128, limit is 96; after 96 emissions an
                    // outstanding request of 200 drops to 104, upstream is asked for 96 more, and
                    // the count restarts at 0. Unbounded demand (Long.MAX_VALUE) is left
                    // untouched.
                    if (j == this.limit) {
                        if (j2 != Long.MAX_VALUE) {
                            j2 = this.requested.addAndGet(-j);
                        }
                        this.upstream.request(j);
                        j = 0;
                    }
                }
                // Demand is used up, but termination is still checked so an error or completion
                // goes out without waiting for more requests.
                if (j == j2 && checkTerminated(this.done, simpleQueue.isEmpty(), subscriber)) {
                    return;
                }
                // A changed counter means signals arrived during this pass, so the loop runs again
                // with the new value instead of subtracting a stale one.
                int i2 = get();
                if (i != i2) {
                    i = i2;
                    continue;
                }
                this.emitted = j;
                // Subtracting the handled count gives 0 only when nothing new arrived; any other
                // result means another pass is needed.
                i = addAndGet(-i);
                if (i == 0) {
                    return;
                }
            }
        }

        @Override
        public final void runBackfused() {
            int i = 1;
            while (!this.cancelled) {
                // done is read before signalling, so items announced earlier are pulled by the
                // downstream before the terminal event follows.
                boolean z = this.done;
                // In this mode onNext carries no item; null only tells the fused downstream to
                // pull with poll.
                this.downstream.onNext(null);
                if (z) {
                    this.cancelled = true;
                    Throwable th = this.error;
                    if (th != null) {
                        this.downstream.onError(th);
                    } else {
                        this.downstream.onComplete();
                    }
                    this.worker.dispose();
                    return;
                }
                i = addAndGet(-i);
                if (i == 0) {
                    return;
                }
            }
        }

        @Override
        public final void runSync() {
            StreamSubscriber<? super T> subscriber = this.downstream;
            SimpleQueue<T> simpleQueue = this.queue;
            long j = this.emitted;
            int i = 1;
            while (true) {
                long j2 = this.requested.get();
                while (j != j2) {
                    T poll;
                    try {
                        poll = simpleQueue.poll();
                    } catch (Throwable th) {
                        EnvelopeUtils.rethrowIfFatal(th);
                        this.cancelled = true;
                        this.upstream.cancel();
                        subscriber.onError(th);
                        this.worker.dispose();
                        return;
                    }
                    if (this.cancelled) {
                        return;
                    }
                    // With synchronous fusion the upstream queue is finite, and a null poll means
                    // it is exhausted, so completion is sent at once.
                    if (poll == null) {
                        this.cancelled = true;
                        subscriber.onComplete();
                        this.worker.dispose();
                        return;
                    }
                    subscriber.onNext(poll);
                    j++;
                }
                if (this.cancelled) {
                    return;
                }
                // Demand has caught up; an already empty queue still means completion, without
                // waiting for further requests.
                if (simpleQueue.isEmpty()) {
                    this.cancelled = true;
                    subscriber.onComplete();
                    this.worker.dispose();
                    return;
                }
                this.emitted = j;
                i = addAndGet(-i);
                if (i == 0) {
                    return;
                }
            }
        }

        @Override
        public final T poll() {
            T poll = this.queue.poll();
            // Items from a synchronously fused upstream need no refill. Otherwise every limit
            // items taken through poll trigger a request for that many, and emitted restarts at 0.
            if (!(poll == null || this.fusionMode == 1)) {
                long j = this.emitted + 1;
                if (j == this.limit) {
                    this.emitted = 0L;
                    this.upstream.request(j);
                } else {
                    this.emitted = j;
                }
            }
            return poll;
        }
    }

    public abstract static class PublishOnBaseSubscriber<T> extends AtomicQueueSubscription<T> implements FlowableStreamSubscriber<T>, Runnable {
        public final int bufferSize;
        public volatile boolean cancelled;
        public Throwable error;
        /**
         * 0 for no fusion, 1 for synchronous and 2 for asynchronous fusion with the upstream, as
         * chosen in onSubscribe.
         */
        public int fusionMode;
        /**
         * With prefetch 128 this is 128 - 32 = 96; with prefetch 1 it is 1 - 0 = 1, so every
         * single item triggers a new request.
         */
        public final int limit;
        /**
         * Progress toward the current request or toward the next refill, saved between drain
         * passes so a later pass resumes the count.
         */
        public long emitted;
        public volatile boolean done;
        public final WorkScheduler.Worker worker;
        /**
         * Outstanding downstream demand: request adds to it, and runAsync lowers it in batches of
         * limit.
         */
        public final AtomicLong requested = new AtomicLong();
        public SimpleQueue<T> queue;
        /**
         * Set once the downstream fused with this operator; run then goes through runBackfused,
         * and cancel leaves the queue to the downstream.
         */
        public boolean outputFused;
        public Subscription upstream;

        public PublishOnBaseSubscriber(WorkScheduler.Worker worker, int i) {
            this.worker = worker;
            this.bufferSize = i;
            // replenish after three quarters of the prefetch were consumed
            this.limit = i - (i >> 2);
        }

        /**
         * z is the done flag read before polling, and z2 tells whether the queue is empty or the
         * polled item was null. An error is sent as soon as done is seen, even with items still
         * queued, and those items are cleared; completion waits for an empty queue.
         */
        public final boolean checkTerminated(boolean z, boolean z2, StreamSubscriber<?> subscriber) {
            if (this.cancelled) {
                clear();
                return true;
            } else if (z) {
                Throwable th = this.error;
                if (th != null) {
                    this.cancelled = true;
                    clear();
                    subscriber.onError(th);
                    this.worker.dispose();
                    return true;
                } else if (z2) {
                    this.cancelled = true;
                    subscriber.onComplete();
                    this.worker.dispose();
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        public final void cancel() {
            if (!this.cancelled) {
                this.cancelled = true;
                this.upstream.cancel();
                this.worker.dispose();
                // The queue is cleared here only when no drain is running. The increment also
                // stops trySchedule from starting a later drain, and an active drain meets the
                // cancelled flag instead.
                if (!this.outputFused && getAndIncrement() == 0) {
                    this.queue.clear();
                }
            }
        }

        @Override
        public final void clear() {
            this.queue.clear();
        }

        public final void trySchedule() {
            // Only the change from 0 to 1 schedules the worker; other callers just raise the
            // counter, which the running drain sees before it exits.
            if (getAndIncrement() == 0) {
                this.worker.schedule(this);
            }
        }

        @Override
        public final boolean isEmpty() {
            return this.queue.isEmpty();
        }

        @Override
        public final void onComplete() {
            if (!this.done) {
                this.done = true;
                trySchedule();
            }
        }

        @Override
        public final void onError(Throwable th) {
            // A second terminal signal cannot go downstream, so it is passed to the global error
            // handler.
            if (this.done) {
                RxErrors.deliverError(th);
                return;
            }
            this.error = th;
            this.done = true;
            trySchedule();
        }

        @Override
        public final void onNext(T t) {
            if (!this.done) {
                // In asynchronous fusion the items stay in the upstream's queue, so only a drain
                // is scheduled.
                if (this.fusionMode == 2) {
                    trySchedule();
                    return;
                }
                // A failed offer is treated as overflow: upstream is cancelled, and the error
                // reaches the downstream through the normal drain.
                if (!this.queue.offer(t)) {
                    this.upstream.cancel();
                    this.error = new AppRuntimeException("Queue overflow due to illegal concurrent onNext calls or a bug in an operator");
                    this.done = true;
                }
                trySchedule();
            }
        }

        @Override
        public final void request(long j) {
            // Only amounts that pass validate are added, and a drain is scheduled to serve the new
            // demand.
            if (SubscriptionHelper.validate(j)) {
                BackpressureHelper.add(this.requested, j);
                trySchedule();
            }
        }

        @Override
        public final int requestFusion(int i) {
            // Accepts asynchronous fusion when requested; from then on run hands off to runBackfused.
            if ((i & 2) != 0) {
                this.outputFused = true;
                return 2;
            }
            return 0;
        }

        @Override
        public final void run() {
            // Downstream fusion takes precedence; otherwise the upstream fusion mode picks the
            // drain loop.
            if (this.outputFused) {
                runBackfused();
            } else if (this.fusionMode == 1) {
                runSync();
            } else {
                runAsync();
            }
        }

        public abstract void runAsync();

        public abstract void runBackfused();

        public abstract void runSync();
    }
}
