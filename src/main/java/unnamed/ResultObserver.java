/*
 * Callback contract for a result that carries no value: subscription, completion or error.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

public interface ResultObserver {
    void onSubscribe(Disposable disposable);

    void onComplete();

    void onError(Throwable error);
}
