/*
 * Static helpers plus a no-op Cancellable, used for a digit-length sum, an always-throwing stub,
 * and subscribing a logging observer.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Cancellable;

public final class Unreachable implements Cancellable {

    public static int sumDigitLength(int firstExpression, int secondExpression) {
        // For example, (-42, 3) gives 3 + 3 = 6, because the minus sign counts as a character.
        return String.valueOf(firstExpression).length() + secondExpression;
    }

    public static void unsupported() {
        throw new SubscriptionException();
    }

    public static void emitEmpty(Observable source) {
        source.subscribe(new LoggingObserver<>());
    }

    // nothing to cancel
    @Override
    public void cancel() {
    }
}
