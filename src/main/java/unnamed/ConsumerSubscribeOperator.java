/*
 * Wraps an upstream flowable so that each downstream subscriber gets at most as many items as it
 * has requested. subscribeActual wraps every downstream in a ConsumerSubscriber. That subscriber
 * asks upstream for unbounded items, keeps the downstream demand in its own AtomicLong value, and
 * guards terminal signals with a done flag.
 */
package unnamed;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicLong;

// Passes items downstream while there is demand; otherwise hands them to the consumer, which ignores them.
public final class ConsumerSubscribeOperator<T> extends UpstreamFlowable<T, T> implements CheckedConsumer<T> {
    public final ConsumerSubscribeOperator self = this;

    public ConsumerSubscribeOperator(FlowableSource<T> source) {
        super(source);
    }

    @Override
    public final void accept(T value) {
    }

    @Override
    public final void subscribeActual(DownstreamSubscriber<? super T> subscriber) {
        ConsumerSubscriber consumerSubscriber = new ConsumerSubscriber<>(subscriber, self);
        source.subscribe(consumerSubscriber);
    }

    public static final class ConsumerSubscriber<T> extends AtomicLong implements FlowSubscriber<T>, SubscriptionHandle {
        public SubscriptionHandle upstream;
        public boolean done;
        public final DownstreamSubscriber<? super T> downstream;
        public final CheckedConsumer<? super T> consumer;

        public ConsumerSubscriber(DownstreamSubscriber downstream, ConsumerSubscribeOperator consumer) {
            this.downstream = downstream;
            this.consumer = consumer;
        }

        @Override
        public final void onSubscribe(SubscriptionHandle subscription) {
            // Only a subscription that passes validation is stored and forwarded; upstream must be
            // stored before downstream may cancel.
            if (SubscriptionChecks.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
                // Upstream is asked for everything at once because demand is enforced here: items
                // beyond the requested count go to the consumer instead of waiting.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public final void cancel() {
            // Must only be called after onSubscribe has stored the upstream subscription.
            this.upstream.cancel();
        }

        @Override
        public final void onComplete() {
            if (!this.done) {
                this.done = true;
                this.downstream.onComplete();
            }
        }

        @Override
        public final void onError(Throwable t) {
            // An error that arrives after termination cannot reach downstream, so it goes to the
            // global RxJava error handler.
            if (this.done) {
                RxJavaPlugins.onError(t);
                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        @Override
        public final void onNext(T value) {
            if (!this.done) {
                // The AtomicLong value holds the outstanding downstream demand, and each delivered
                // item lowers it by one; after request(2), two items pass and the third goes to
                // the consumer.
                if (get() != 0L) {
                    this.downstream.onNext(value);
                    DemandMath.produced(this, 1L);
                    return;
                }
                try {
                    this.consumer.accept(value);
                } catch (Throwable th) {
                    // Fatal errors are rethrown first; any other consumer failure cancels upstream
                    // and ends downstream with that error.
                    Exceptions.throwIfFatal(th);
                    cancel();
                    onError(th);
                }
            }
        }

        @Override
        public final void request(long n) {
            // Only a request count that passes validation is added to the existing demand.
            if (SubscriptionChecks.validate(n)) {
                DemandMath.add(this, n);
            }
        }
    }
}
