/*
 * Held weakly, so a toast that is done can be garbage-collected rather than kept alive by this
 * field.
 */
package unnamed

import android.widget.Toast
import java.lang.ref.WeakReference

/** The toast shown last, so a new one can cancel it instead of queueing behind it. */
object ToastTracker {
    @JvmField
    var lastToast: WeakReference<Toast>? = null
}
