package unnamed

/**
 * Work posted to a view, removable again through removeCallbacks.
 */
interface ScheduledAction : Runnable
