/*
 * Turns a rollouts state change into rollout assignments and stores them on the controller while
 * holding a lock. A background update task is queued only when the controller reports that the
 * stored list changed.
 */
package unnamed

import android.util.Log

class CrashlyticsRolloutListener(val controller: CrashlyticsController) :
  RolloutsStateSubscriptionsHandlerKt {

  override fun onRolloutsStateChanged(state: RolloutsState) {
    val assignments: List<RolloutAssignment> = state.assignments.map { rollout ->
      var parameterValue = rollout.parameterValue
      // Values longer than 256 characters are cut to their first 256; shorter values pass
      // unchanged.
      if (parameterValue.length > 256) {
        parameterValue = parameterValue.substring(0, 256)
      }
      RolloutAssignmentImpl(
        rollout.rolloutId,
        rollout.parameterKey,
        parameterValue,
        rollout.variantId,
        rollout.templateVersion,
      )
    }
    val rolloutsState = controller.rolloutsState
    synchronized(rolloutsState) {
      if (controller.rolloutsState.updateRolloutAssignmentList(assignments)) {
        val updated = controller.rolloutsState.getRolloutAssignmentList()
        // The list is read back after the update, so the task receives what was stored.
        controller.taskRunner.worker.submit(RolloutsUpdateTask(controller, updated))
      }
    }
    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
      Log.d("FirebaseCrashlytics", "Updated Crashlytics Rollout State", null)
    }
  }

}
