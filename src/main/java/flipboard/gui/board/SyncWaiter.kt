package flipboard.gui.board

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import flipboard.service.FlipboardManager
import flipboard.service.Account2
import unnamed.FirstValueSource
import unnamed.JustValueSource
import unnamed.SingleValueSource
import unnamed.StreamConvertible
import unnamed.StreamFunction
import unnamed.TimerValueSource
import unnamed.UntilValueSource
import unnamed.ValueSourceStream
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * Maps any item to a stream of a single sync result. A sync is requested only when a sync request
 * already exists, and otherwise the result is SYNC_NOT_REQUIRED immediately.
 */
class SyncWaiter<T, R> : StreamFunction<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(item: T): R {
        val user = FlipboardManager.instance.currentUser
        val result: SingleValueSource
        if (user.syncRequest != null) {
            // Starts a sync and waits for its outcome, bounded by a five second timer
            user.requestSync(null, 0L)
            val syncEvents = user.syncEvents.subject.filter(SyncFinishedFilter.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val firstEvent = FirstValueSource(syncEvents)
            val computation = Schedulers.computation()
            Objects.requireNonNull(TimeUnit.SECONDS, "unit is null")
            Objects.requireNonNull(computation, "scheduler is null")
            // Whichever comes first wins, the first finished sync event or the 5 second timer on
            // the computation scheduler. Math.max keeps the delay from going negative.
            val timer = TimerValueSource(Math.max(0L, 5L), computation)
            result = UntilValueSource(firstEvent, timer)
        } else {
            val notRequired = Account2.SyncState.SYNC_NOT_REQUIRED
            Objects.requireNonNull(notRequired, "item is null")
            result = JustValueSource(notRequired)
        }
        if (result is StreamConvertible) {
            return result.toStream() as R
        }
        return ValueSourceStream(result) as R
    }

    companion object {
        @JvmField
        val INSTANCE = SyncWaiter<Any?, Any?>()
    }
}
