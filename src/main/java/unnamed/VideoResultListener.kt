/*
 * Passes the result intent's vast_seek_to extra to the callback, whatever the result code, with 0
 * when the extra is absent.
 */
package unnamed

import android.content.Intent
import flipboard.activities.FlipboardActivity

/** Hands [callback] the position the video player stopped at, so an inline ad resumes there. */
class VideoResultListener(val callback: (Int) -> Any) : FlipboardActivity.ActivityResultListener {
    override fun onResult(resultCode: Int, data: Intent?) {
        // A null intent skips the callback entirely.
        if (data != null) {
            callback(data.getIntExtra("vast_seek_to", 0))
        }
    }
}
