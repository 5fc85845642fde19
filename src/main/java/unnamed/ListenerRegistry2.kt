/*
 * Holds listener and pending-task lists, an active flag and a lock object.
 */
package unnamed

internal class ListenerRegistry2 {
    val lock = Any()
    var listeners: ArrayList<Any?> = ArrayList()
    var pendingTasks: ArrayList<Any?> = ArrayList()
    var active: Boolean = true
}
