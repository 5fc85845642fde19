/*
 * Backs the outcome with a serialized ReplaySubject. Calls from several threads are applied one at
 * a time, and a late subscriber still receives the ad and the terminal event.
 */
package unnamed

import flipboard.service.PaginatorAdManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.ReplaySubject
import java.util.concurrent.TimeUnit

/**
 * Where the listeners of one Google Ad Manager request deliver its outcome: the placed ad and completion, or an
 * error. Several listeners may report, from any thread; only the first outcome counts.
 */
class AdCallback {
    private val subject = ReplaySubject.create<PaginatorAdManager.PlacedAd>().toSerialized()

    /**
     * False once the subject has completed or failed. Listeners check it before emitting so a
     * second outcome is not sent.
     */
    fun isActive(): Boolean = !subject.hasComplete() && !subject.hasThrowable()

    fun onNext(placedAd: PaginatorAdManager.PlacedAd) = subject.onNext(placedAd)

    fun onComplete() = subject.onComplete()

    fun onError(error: Throwable) = subject.onError(error)

    /** The outcome as a stream that fails with a TimeoutException if nothing arrives within [seconds]. */
    fun timeout(seconds: Long): Observable<PaginatorAdManager.PlacedAd> = subject.timeout(seconds, TimeUnit.SECONDS)
}
