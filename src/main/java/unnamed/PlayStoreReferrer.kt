/*
 * Shares the referrer link through a BehaviorSubject, which replays the latest value to each new
 * subscriber.
 */
package unnamed

import io.reactivex.rxjava3.subjects.BehaviorSubject

object PlayStoreReferrer {
    /** The flip.it link read from the Play install referrer, once it is known. */
    @JvmField
    val referrerUrl: BehaviorSubject<String> = BehaviorSubject.create()
}
