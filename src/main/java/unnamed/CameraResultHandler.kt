/*
 * The uri is fixed when the listener is built, because the photo is read from there and not from
 * the result intent.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import flipboard.activities.FlipboardActivity

/** Hands the photo the camera wrote into [uri] to the picker once the capture succeeds. */
class CameraResultHandler(private val picker: AvatarPicker, private val uri: Uri) : FlipboardActivity.ActivityResultListener {
    override fun onResult(resultCode: Int, data: Intent?) {
        // A cancelled or failed capture leaves the picker untouched.
        if (resultCode == Activity.RESULT_OK) picker.onUriPicked(uri)
    }
}
