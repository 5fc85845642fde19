/*
 * Maps any item to the outcome of a user sync. If the current user has a sync request, it starts a
 * sync and emits the first event that passes NotSyncStartedFilter. Otherwise it emits
 * SYNC_NOT_REQUIRED at once. BoardTopicCustomizer chains the shared INSTANCE after each save.
 */
package flipboard.gui.board

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import flipboard.service.FlipboardManager
import flipboard.service.AppUser
import java.util.concurrent.TimeUnit

class SyncWaiter<T : Any> : Function<T, Observable<AppUser.SyncState>> {
    override fun apply(item: T): Observable<AppUser.SyncState> {
        val user = FlipboardManager.instance.currentUser
        val result: Maybe<AppUser.SyncState>
        if (user.syncRequest != null) {
            // Starts a sync and waits for its outcome, bounded by a five second timer
            user.requestSync(null, 0L)
            val syncEvents = user.syncEvents.subject.filter(NotSyncStartedFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val firstEvent = syncEvents.firstElement()
            val computation = Schedulers.computation()
            val timer = Maybe.timer(Math.max(0L, 5L), TimeUnit.SECONDS, computation)
            // If the timer fires first, takeUntil completes empty, so nothing is emitted and the
            // caller shows no toast.
            result = firstEvent.takeUntil(timer)
        } else {
            val notRequired = AppUser.SyncState.SYNC_NOT_REQUIRED
            result = Maybe.just(notRequired)
        }
        return result.toObservable()
    }

    companion object {
        @JvmField
        val INSTANCE = SyncWaiter<Any>()
    }
}
