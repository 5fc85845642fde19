/*
 * Builds the form a user fills in to join a community group. It inflates a layout, prefills the
 * name and bio from the current user's account, and lets validateInput decide whether the join
 * button is enabled. A ChangeNotifyingWatcher given this view is attached to both text fields, and
 * the AvatarHelper callback calls validateInput. Tapping the button passes only the section id
 * given at construction to the JoinCallback.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.IconButton
import flipboard.service.Account
import flipboard.service.FlipboardManager
import flipboard.service.Section

class CommunityGroupJoinView(
    val activity: FlipboardActivity,
    val section: Section,
    tocSectionId: String,
    val listener: JoinCallback,
) {
    val rootView: View
    val fullNameInputLayout: TextInputLayout
    val fullNameEditText: EditText
    val bioInputLayout: TextInputLayout
    val bioEditText: EditText
    val joinButton: IconButton
    val avatarHelper: AvatarHelper

    val fullNameMaxLength: Int
    val bioMaxLength: Int

    /**
     * The avatar helper and both maximum lengths must be assigned before the validateInput call at
     * the end, because validation reads all three.
     */
    init {
        rootView = LayoutInflater.from(activity).inflate(R.layout.community_group_join_view, null)

        val titleView = rootView.findViewById<TextView>(R.id.community_group_join_title)
        val descriptionView = rootView.findViewById<TextView>(R.id.community_group_join_description)
        val avatarView = rootView.findViewById<ImageView>(R.id.community_group_join_avatar)

        fullNameInputLayout = rootView.findViewById(R.id.community_group_join_full_name_text_input)
        fullNameEditText = rootView.findViewById(R.id.community_group_join_full_name_edit_text)
        bioInputLayout = rootView.findViewById(R.id.community_group_join_bio_text_input)
        bioEditText = rootView.findViewById(R.id.community_group_join_bio_edit_text)
        joinButton = rootView.findViewById(R.id.community_group_join_button)

        // The lambda reruns validation whenever the helper invokes it, so setting an avatar can
        // enable the button.
        avatarHelper = AvatarHelper(activity, avatarView) { validateInput() }

        fullNameMaxLength = activity.resources.getInteger(R.integer.user_full_name_max_length)
        bioMaxLength = activity.resources.getInteger(R.integer.user_bio_max_length)

        // Each format string receives the section title as its single argument.
        titleView.text = String.format(activity.resources.getString(R.string.community_group_join_welcome_title), section.title)
        descriptionView.text = String.format(activity.resources.getString(R.string.community_group_join_welcome_description), section.title)

        val watcher = ChangeNotifyingWatcher(this)

        // The account is looked up by its service key on the current user and may be null.
        val account: Account? = FlipboardManager.instance.currentUser.getAccount("flipboard")

        // With no account, both fields start empty, so the first validation shows the required
        // error on the name and disables the button.
        fullNameEditText.setText(if (account != null) account.userService.name else null)
        fullNameEditText.addTextChangedListener(watcher)

        bioEditText.setText(account?.userService?.description)
        bioEditText.addTextChangedListener(watcher)

        // Runs once before any edit, so the button starts in the right state for the prefilled
        // text.
        validateInput()

        joinButton.setOnClickListener {
            listener.onJoin(tocSectionId)
        }
    }

    /**
     * Checks the name, then the bio, then the avatar, and stops at the first failure. Lengths are
     * counted after trimming, so a field of only spaces counts as 0. Example: with a name maximum
     * of 40, a 41-character name gets the too-long error, the bio error is left as it was, and the
     * button is disabled.
     */
    fun validateInput() {
        val fullname = fullNameEditText.text.toString().trim().length
        var valid = true

        if (fullname == 0) {
            fullNameInputLayout.error = activity.resources.getString(R.string.fl_account_reason_required)
            valid = false
        } else if (fullname > fullNameMaxLength) {
            fullNameInputLayout.error = activity.resources.getString(R.string.fl_account_reason_too_long)
            valid = false
        } else {
            fullNameInputLayout.error = null

            val bioCount = bioEditText.text.toString().trim().length
            if (bioCount == 0) {
                bioInputLayout.error = activity.resources.getString(R.string.fl_account_reason_required)
                valid = false
            } else if (bioCount > bioMaxLength) {
                bioInputLayout.error = activity.resources.getString(R.string.fl_account_reason_too_long)
                valid = false
            } else {
                bioInputLayout.error = null
                // Once both texts pass, the form is valid only if an avatar is set; a missing
                // avatar shows no error text.
                valid = avatarHelper.avatar != null
            }
        }

        // Text color and isEnabled both follow the same valid result, white when valid and
        // white_30 otherwise.
        val textColor = if (valid) ContextCompat.getColor(activity, R.color.white)
                        else ContextCompat.getColor(activity, R.color.white_30)
        joinButton.setTextColor(textColor)
        joinButton.isEnabled = valid
    }
}
