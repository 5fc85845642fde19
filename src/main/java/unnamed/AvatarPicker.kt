/*
 * Wires the image view to the system content picker for images under request code 124. The result
 * is handed to an ActivityUriResultListener built on this picker.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import flipboard.activities.FlipboardActivity

/** Lets the user pick a photo for the avatar by tapping [imageView]; [loadAvatarCallback] runs once it is shown. */
class AvatarPicker(
    @JvmField val activity: FlipboardActivity,
    private val imageView: ImageView,
    private val loadAvatarCallback: () -> Unit,
) {
    /**
     * The last picked photo. It stays null until a pick succeeds and keeps its value when a later
     * result has no Uri.
     */
    var imageUri: Uri? = null

    init {
        imageView.setOnClickListener {
            val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            activity.startActivityForResultInternal(pick, 124, ActivityUriResultListener(this), null)
        }
    }

    /** Shows the picked photo; a result without a Uri is ignored. */
    fun onUriPicked(uri: Uri?) {
        if (uri == null) return
        imageUri = uri
        imageView.setImageURI(uri)
        loadAvatarCallback()
    }
}
