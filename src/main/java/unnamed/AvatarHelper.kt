/*
 * Keeps the form's avatar as two properties, the picked Uri and the URL to show, and renders the
 * view from them. The init block draws the starting avatar, then wires a tap on the view to a
 * gallery pick and the remove button to clearing. Both paths go through set, which updates the
 * properties, redraws and then calls onChanged.
 */
package unnamed

import kotlin.Unit
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import flipboard.activities.FlipboardActivity
import flipboard.service.FlipboardManager

/**
 * The avatar picker of the profile forms: a tap on [avatarView] opens the gallery, the picked image
 * is shown there, and [removeButton] clears it. [onChanged] runs after every change.
 */
class AvatarHelper(
    private val activity: FlipboardActivity,
    private val avatarView: ImageView,
    private val removeButton: TextView? = null,
    private val onChanged: () -> Unit = {},
) {
    constructor(activity: FlipboardActivity, avatarView: ImageView, onChanged: () -> Unit) :
        this(activity, avatarView, null, onChanged)

    /** The image picked in this form, if any. */
    var avatar: Uri? = null
        private set

    /** The avatar the profile should show: the user's current one until another is picked or it is removed. */
    var avatarUrl: String? = FlipboardManager.instance.currentUser.getAccount("flipboard")?.userService?.profileImageUrl
        private set

    init {
        // Drawn before the listeners are set, so the current profile picture, or none, shows at
        // once.
        show()
        avatarView.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            activity.startActivityForResultInternal(intent, REQUEST_PICK_AVATAR, { resultCode, data ->
                val uri = data?.data
                // A cancelled pick, or one without data, changes nothing. A picked image's Uri
                // string becomes the URL that is loaded.
                if (resultCode == Activity.RESULT_OK && uri != null) set(uri, uri.toString())
            }, null)
        }
        removeButton?.setOnClickListener { set(null, null) }
    }

    private fun set(uri: Uri?, url: String?) {
        avatar = uri
        avatarUrl = url
        show()
        onChanged()
    }

    private fun show() {
        ImageLoader.with(activity).load(avatarUrl).circleCrop().into(avatarView)
        // Remove is enabled only while there is an avatar to remove. Once it is tapped, avatarUrl
        // becomes null and the button disables itself.
        removeButton?.isEnabled = avatarUrl != null
    }

    companion object {
        private const val REQUEST_PICK_AVATAR = 7301
    }
}
