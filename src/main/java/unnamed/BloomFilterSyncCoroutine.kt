/*
 * Runs one bloom filter sync as a suspend lambda. `invoke` builds a fresh instance bound to the
 * given scope and starts it, which moves the sync steps onto the IO dispatcher through
 * `BloomFilterSyncStepCoroutine`. `label` records where to resume: 0 for the first run and 1 after
 * `withContext` suspends. Failures from the inner work are caught here, whether thrown before
 * suspension or delivered on resume. Cancellation only flushes the pending error callbacks. Any
 * other exception also marks the sync ERROR and dispatches SYNC_ERROR.
 */
package unnamed

import com.liveramp.ats.model.BloomFilterSyncStatus
import com.liveramp.ats.model.LREvent
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(c = "com.liveramp.ats.LRAtsManagerHelper\$syncFilters\$1", f = "LRAtsManagerHelper.kt", l = [197], m = "invokeSuspend")
public class BloomFilterSyncCoroutine(arity: Int, completion: Continuation<*>?) : SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {
  @JvmField
  public var label: Int = 0

  @JvmField
  public var scope: Any? = null

  public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val coroutine = BloomFilterSyncCoroutine(2, completion)
    coroutine.scope = value
    return coroutine as Continuation<Unit>
  }

  public override fun invoke(p1: Any?, p2: Any?): Any? {
    return (create(p1, p2 as Continuation<*>) as BloomFilterSyncCoroutine).invokeSuspend(Unit)
  }

  public override fun invokeSuspend(result: Any?): Any? {
    val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
    val state = label
    val scope: CoroutineScope
    if (state == 0) {
      CoroutineUtil.throwOnFailure(result)
      scope = this.scope as CoroutineScope
    } else if (state == 1) {
      scope = this.scope as CoroutineScope
    } else {
      Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
      return null
    }
    try {
      if (state == 0) {
        // The scope is saved on the instance before suspending, because a resume calls
        // `invokeSuspend` with only the result.
        this.scope = scope
        label = 1
        if (CoroutineBuilders.withContext(IoDispatcher.INSTANCE, BloomFilterSyncStepCoroutine(2, null), this) === suspended) {
          return suspended
        }
      } else {
        // A failure delivered on resume is rethrown inside the try, so it reaches the same catch
        // blocks as one thrown before suspension.
        CoroutineUtil.throwOnFailure(result)
      }
    } catch (e: CancellationException) {
      // Cancellation leaves `bloomFilterStatus` as it is and dispatches no event; it only empties
      // the pending callbacks.
      LogUtil.logDebug(scope, "Bloom filter sync has been canceled.")
      e.message
      // The shared list is copied and then cleared before any callback runs. Each queued callback
      // therefore runs once, and one added during the loop waits for a later flush.
      val list = ArrayList<ListenerCallback?>(BloomFilterSync.pendingErrorCallbacks)
      BloomFilterSync.pendingErrorCallbacks.clear()
      for (callback in list) {
        callback?.invoke()
      }
    } catch (e: Exception) {
      BloomFilterSync.bloomFilterStatus = BloomFilterSyncStatus.ERROR
      e.message
      val list = ArrayList<ListenerCallback?>(BloomFilterSync.pendingErrorCallbacks)
      BloomFilterSync.pendingErrorCallbacks.clear()
      for (callback in list) {
        callback?.invoke()
      }

      BloomFilterSync.dispatchEvent(LREvent.SYNC_ERROR)
    }
    return Unit
  }
}
