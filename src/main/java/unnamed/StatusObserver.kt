/*
 * A single-method callback for sync status updates, with all three arguments untyped.
 */
package unnamed

/** Told of a user's sync progress: the user, its new sync state, and an optional detail. */
fun interface StatusObserver {
    fun onSyncStatus(user: Any?, state: Any?, detail: Any?)
}
