/*
 * Narrows the RxJava Consumer's accept, which may throw any Throwable, so implementations may
 * throw only these two checked exceptions.
 */
package unnamed;

import android.content.IntentSender;

import java.io.IOException;

/**
 * Like a consumer, but accept may throw SendIntentException or IOException.
 */
@FunctionalInterface
public interface CheckedConsumer<T> extends io.reactivex.rxjava3.functions.Consumer<T> {
    @Override
    void accept(T t) throws IntentSender.SendIntentException, IOException;
}
