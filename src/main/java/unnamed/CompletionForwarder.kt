/*
 * Forwards an activity result as a flag saying whether the user signed in.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import flipboard.activities.FlipboardActivity

/** Tells [onComplete] whether the login screen ended with a sign-in. */
class CompletionForwarder(val onComplete: (Boolean) -> Unit) : FlipboardActivity.ActivityResultListener {
    override fun onResult(resultCode: Int, data: Intent?) {
        // Only RESULT_OK counts as signed in; a cancel or any other code reports false, and the
        // returned data is never read.
        onComplete(resultCode == Activity.RESULT_OK)
    }
}
