/*
 * A fun interface, so Kotlin callers can pass a lambda as the action.
 */
package unnamed

/** Something a click hands its work to. */
fun interface ActionTarget {
    fun perform()
}
