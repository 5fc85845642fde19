/*
 * Extends the Android input connection with one extra call, commitPending.
 */
package unnamed

import android.view.inputmethod.InputConnection

interface CommitConnection : InputConnection {
    fun commitPending()
}
