/*
 * Performs the bloom filter sync steps as a resumable state machine. `label` names the suspension
 * point to resume from, and `scope` and `status` are saved on the instance before each suspension.
 * The run checks connectivity, then prepares and syncs through `bloomFilterManager` when one is
 * set. The returned DealIDStatus decides whether to fail, accept FULL, or reset and fetch a fresh
 * status. Every return of Unit first empties `pendingErrorCallbacks`. A thrown failure propagates
 * to the enclosing `BloomFilterSyncCoroutine`, which flushes the list as well.
 */
package unnamed

import com.liveramp.ats.model.BloomFilterSyncStatus
import com.liveramp.ats.model.DealIDStatus
import com.liveramp.ats.model.LREvent
import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(c = "com.liveramp.ats.LRAtsManagerHelper\$syncFilters\$1\$1", f = "LRAtsManagerHelper.kt", l = [199, 202, 206, 231, 232, 241, 242], m = "invokeSuspend")
public class BloomFilterSyncStepCoroutine(arity: Int, completion: Continuation<*>?) : SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {
  @JvmField
  public var status: DealIDStatus? = null

  @JvmField
  public var label: Int = 0

  @JvmField
  public var scope: Any? = null

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val coroutine = BloomFilterSyncStepCoroutine(2, completion)
    coroutine.scope = value
    return coroutine as Continuation<Unit>
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    return (create(p1, p2 as Continuation<*>) as BloomFilterSyncStepCoroutine).invokeSuspend(Unit)
  }

  override fun invokeSuspend(result: Any?): Any? {
    val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
    var outcome = result
    var status: DealIDStatus? = null
    val scope: CoroutineScope
    // Where execution continues: 0 connection check, 1 sync result, 2 status handling,
    // 3 fetch after an ERROR status, 4 fetch after any other status, 5 store the fetched status
    var step: Int
    // Resume points by label: 1 after prepare, 3 after sync, 4 and 6 after the two resets, and 5
    // and 7 after the two fetches. Labels 4 to 7 restore `status` from the instance.
    when (label) {
      0 -> {
        CoroutineUtil.throwOnFailure(result)
        scope = this.scope as CoroutineScope
        LogUtil.logDebug(scope, "Sync of the bloom filters started...")
        val manager = BloomFilterSync.bloomFilterManager
        // With no manager, prepare is skipped and the run goes straight to the connectivity check.
        if (manager != null) {
          this.scope = scope
          label = 1
          if (manager.prepare(this) === suspended) {
            return suspended
          }
        }
        step = 0
      }
      1 -> {
        scope = this.scope as CoroutineScope
        CoroutineUtil.throwOnFailure(result)
        step = 0
      }
      2 -> {
        scope = this.scope as CoroutineScope
        CoroutineUtil.throwOnFailure(result)
        step = 0
      }
      3 -> {
        scope = this.scope as CoroutineScope
        CoroutineUtil.throwOnFailure(result)
        // Here `result` is the value sync returned, and step 1 reads it as the DealIDStatus.
        step = 1
      }
      4 -> {
        status = this.status
        scope = this.scope as CoroutineScope
        CoroutineUtil.throwOnFailure(result)
        step = 3
      }
      5 -> {
        status = this.status
        scope = this.scope as CoroutineScope
        CoroutineUtil.throwOnFailure(result)
        step = 5
      }
      6 -> {
        status = this.status
        scope = this.scope as CoroutineScope
        CoroutineUtil.throwOnFailure(result)
        step = 4
      }
      7 -> {
        status = this.status
        scope = this.scope as CoroutineScope
        CoroutineUtil.throwOnFailure(result)
        step = 5
      }
      else -> {
        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
        return null
      }
    }

    if (step == 0) {
      val monitor = BloomFilterSync.networkMonitor
      // A missing monitor counts as no connection, so the run fails before touching the manager.
      if (monitor == null || !monitor.isConnected()) {
        BloomFilterSync.bloomFilterStatus = BloomFilterSyncStatus.ERROR
        LogUtil.logSevere(scope, "Unable to sync bloom filters. No internet connection.")

        // The list is copied, then cleared, then invoked, so each queued callback runs exactly
        // once even if a callback queues another.
        val list = ArrayList<ListenerCallback?>(BloomFilterSync.pendingErrorCallbacks)
        BloomFilterSync.pendingErrorCallbacks.clear()
        for (callback in list) {
          callback?.invoke()
        }

        BloomFilterSync.dispatchEvent(LREvent.SYNC_ERROR)
        return Unit
      }
      val manager = BloomFilterSync.bloomFilterManager
      // Without a manager, sync is skipped and `status` stays null. A null status falls to the
      // else branch below, which leads to a fetch.
      if (manager == null) {
        step = 2
      } else {
        val current = BloomFilterSync.networkMonitor
        // The monitor is read again just after the check above. `offline` is true only if the
        // connection dropped in between; a monitor that became null gives false.
        val offline = current != null && !current.isConnected()
        this.scope = scope
        label = 3
        outcome = manager.sync(offline, this)
        if (outcome === suspended) {
          return suspended
        }
        step = 1
      }
    }

    if (step == 1) {
      status = outcome as DealIDStatus?
      step = 2
    }

    // Example: sync returns ERROR while `dealIdStatus` is null. Reset runs with label 4, the
    // resume goes to step 3, fetch runs with label 5, and the fetched status is stored.
    if (step == 2) {
      when (status) {
        // OFFLINE returns before `dealIdStatus` is written, so the status stored by an earlier run
        // stays.
        DealIDStatus.OFFLINE -> {
          BloomFilterSync.bloomFilterStatus = BloomFilterSyncStatus.ERROR
          LogUtil.logSevere(scope, "Failed to sync bloom filters. No internet connection.")

          val list = ArrayList<ListenerCallback?>(BloomFilterSync.pendingErrorCallbacks)
          BloomFilterSync.pendingErrorCallbacks.clear()
          for (callback in list) {
            callback?.invoke()
          }

          BloomFilterSync.dispatchEvent(LREvent.SYNC_ERROR)
          return Unit
        }
        DealIDStatus.ERROR -> {
          // An ERROR is final only when a status is already stored. A first-time ERROR gets a
          // reset and a fresh fetch, and `bloomFilterStatus` is not changed on that path.
          if (BloomFilterSync.dealIdStatus != null) {
            BloomFilterSync.bloomFilterStatus = BloomFilterSyncStatus.ERROR
            LogUtil.logSevere(scope, "Failed to sync bloom filters.")

            val list = ArrayList<ListenerCallback?>(BloomFilterSync.pendingErrorCallbacks)
            BloomFilterSync.pendingErrorCallbacks.clear()
            for (callback in list) {
              callback?.invoke()
            }

            BloomFilterSync.dispatchEvent(LREvent.SYNC_ERROR)
            return Unit
          }
          val manager = BloomFilterSync.bloomFilterManager
          if (manager != null) {
            this.scope = scope
            this.status = status
            label = 4
            if (manager.reset(this) === suspended) {
              return suspended
            }
          }
          step = 3
        }
        DealIDStatus.FULL -> {
          BloomFilterSync.bloomFilterStatus = BloomFilterSyncStatus.FULL
          BloomFilterSync.dispatchEvent(LREvent.SYNC_FULL)
          // Step 6 matches none of the later blocks, so FULL is stored as is, with no reset or
          // fetch.
          step = 6
        }
        else -> {
          // Any other status, null included, resets the manager and then fetches.
          val manager = BloomFilterSync.bloomFilterManager
          if (manager != null) {
            this.scope = scope
            this.status = status
            label = 6
            if (manager.reset(this) === suspended) {
              return suspended
            }
          }
          step = 4
        }
      }
    }

    if (step == 3) {
      this.scope = scope
      this.status = status
      label = 5
      outcome = BloomFilterSync.fetchDealIdStatus(BloomFilterSync.INSTANCE, this)
      if (outcome === suspended) {
        return suspended
      }
      step = 5
    }

    if (step == 4) {
      this.scope = scope
      this.status = status
      label = 7
      outcome = BloomFilterSync.fetchDealIdStatus(BloomFilterSync.INSTANCE, this)
      if (outcome === suspended) {
        return suspended
      }
      step = 5
    }

    // Only taken when a fetch ran; the fetched status replaces the status from the sync before it
    // is stored.
    if (step == 5) {
      status = outcome as DealIDStatus?
    }

    // Only the FULL, reset-and-fetch and no-manager paths reach this point. The log shows
    // `bloomFilterStatus`, which only the FULL path sets here.
    BloomFilterSync.dealIdStatus = status
    LogUtil.logInfo(scope, "Bloom filter sync status: " + BloomFilterSync.bloomFilterStatus)

    // The list is flushed after a successful sync as well, so queued callbacks run whatever the
    // result.
    val list = ArrayList<ListenerCallback?>(BloomFilterSync.pendingErrorCallbacks)
    BloomFilterSync.pendingErrorCallbacks.clear()
    for (callback in list) {
      callback?.invoke()
    }
    return Unit
  }
}
