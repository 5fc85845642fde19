/*
 * Single-method contract for reversing an action identified by an integer.
 */
package unnamed

/**
 * Undoes a feedback action by its id.
 */
interface FeedbackController {
    fun undoAction(actionId: Int)
}
