/*
 * Turns an ApiCall into a reactive value by layering wrappers in a fixed order. First comes a
 * blocking or direct call stream, then an optional result or body wrapper. The last step either
 * converts to a flowable, single-or-error, single-element or completion form, or returns the
 * stream itself, and a() returns the stored type.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Objects;

public final class ReactiveAdapter<R> implements CallAdapter<R, Object> {
    public final Type type;
    public final boolean isBlocking;
    public final boolean isNullSafe;
    public final boolean isBuffered;
    public final boolean useBackpressure;
    public final boolean isDebounced;
    public final boolean isThrottled;
    public final boolean isSampled;

    public ReactiveAdapter(Type returnType, boolean isBlocking, boolean isNullSafe, boolean isBuffered, boolean useBackpressure, boolean isDebounced, boolean isThrottled, boolean isSampled) {
        this.type = returnType;
        this.isBlocking = isBlocking;
        this.isNullSafe = isNullSafe;
        this.isBuffered = isBuffered;
        this.useBackpressure = useBackpressure;
        this.isDebounced = isDebounced;
        this.isThrottled = isThrottled;
        this.isSampled = isSampled;
    }

    @Override  // unnamed.CallAdapter
    public final Type a() {
        return this.type;
    }

    @Override  // unnamed.CallAdapter
    public final Object b(ApiCall call) {
        ObservableStream stream;
        if(this.isBlocking) {
            stream = new CallStream(call);
        }
        else {
            stream = new DirectCallStream(call);
        }
        // isNullSafe takes precedence: when it and isBuffered are both true, only ResultStream is
        // applied.
        if(this.isNullSafe) {
            stream = new ResultStream(stream);
        }
        else if(this.isBuffered) {
            stream = new BodyStream(stream);
        }
        // Backpressure overrides the later flags, and the strategy is fixed at MISSING, so this
        // returns the StreamFlowable without an extra wrapper.
        if(this.useBackpressure) {
            BackpressureMode strategy = BackpressureMode.MISSING;
            Objects.requireNonNull(strategy, "strategy is null");
            StreamFlowable flowable = new StreamFlowable(stream);
            switch(strategy) {
                case DROP: {
                    return new DropFlowable(flowable);
                }
                case LATEST: {
                    return new LatestFlowable(flowable);
                }
                case MISSING: {
                    return flowable;
                }
                case ERROR: {
                    return new ErrorFlowable(flowable);
                }
                default: {
                    int v = FlowableDefaults.BUFFER_SIZE;
                    Preconditions4.checkPositive(v, "capacity");
                    return new BufferFlowable(flowable, v);
                }
            }
        }
        // The first true flag among debounced, throttled and sampled picks the wrapper, e.g.
        // isThrottled and isSampled both true give SingleElementObservable.
        if(this.isDebounced) {
            return new SingleOrErrorStream(stream);
        }
        if(this.isThrottled) {
            return new SingleElementObservable(stream);
        }
        return this.isSampled ? new CompletionStream(stream) : stream;
    }
}
