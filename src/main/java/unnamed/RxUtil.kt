@file:JvmName("RxUtil")

package unnamed

import io.reactivex.rxjava3.core.Observable

/** Subscribes with an observer that ignores values and errors; the returned observer disposes it. */
fun <T : Any> Observable<T>.subscribeQuietly(): LoggingObserver<T> = subscribeWith(LoggingObserver())
