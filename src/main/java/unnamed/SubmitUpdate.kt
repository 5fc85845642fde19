/*
 * A sealed hierarchy whose only case carries the commentary being edited.
 */
package unnamed

import com.flipboard.data.models.Commentary

/** A change waiting to be sent from the comment box: a Pending one edits [Pending.commentary]. */
sealed class SubmitUpdate {
    class Pending(val commentary: Commentary) : SubmitUpdate()
}
