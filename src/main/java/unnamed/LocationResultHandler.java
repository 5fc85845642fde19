/*
 * One Function1 whose behaviour is picked by kind. Kind 0 tests membership in a collection, kind 1
 * runs a failure handler, and any other kind finishes a location request on an ObservableEmitter.
 */
package unnamed;

import kotlin.Unit;
import io.reactivex.rxjava3.core.ObservableEmitter;

import android.location.Location;

import java.util.Collection;
import kotlin.jvm.functions.Function1;

public final class LocationResultHandler implements Function1 {
    public final int kind;
    public final Object target;

    public LocationResultHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                return Boolean.valueOf(((Collection) target).contains(obj));
            case 1:
                FailureHandler failureHandler = (FailureHandler) target;
                Throwable error = (Throwable) obj;
                // The error value is not passed on; handleFailure receives only the handler.
                FailureHandler.handleFailure(failureHandler);
                return Unit.INSTANCE;
            default:
                ObservableEmitter createEmitterObserver = (ObservableEmitter) target;
                Location location = (Location) obj;
                // A non-null location is cached as the last known one before it is emitted, and
                // the emitter completes after this single value.
                if (location != null) {
                    LocationHelper.INSTANCE.setLastKnownLocation(location);
                    createEmitterObserver.onNext(location);
                    createEmitterObserver.onComplete();
                } else {
                    // A null location is reported as a retrieval timeout; tryOnError does nothing
                    // further if the emitter is already disposed.
                    createEmitterObserver.tryOnError(new LocalTopicException(LocalTopicException.ErrorCode.LOCATION_RETRIEVAL_TIMEOUT, new NullPointerException()));
                }
                return Unit.INSTANCE;
        }
    }
}
