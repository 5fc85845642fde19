/*
 * Edits the current user's flipboard profile name, username, bio, avatar and private flag.
 * onCreate fills the fields from the account's user service and wires listeners. Each name or bio
 * edit and each username state change calls updateSaveButton, which sets field errors and enables
 * and recolors the save button. Saving, the toggle container, the help link and avatar work are
 * delegated to listener and helper objects that receive this activity. For their use, the activity
 * exposes the edit texts, the switch and avatarHelper.
 */
package flipboard.activities

import unnamed.bindView
import unnamed.ThemeUtils
import androidx.core.content.ContextCompat
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout

import flipboard.core.R
import flipboard.gui.UsernameTextInput
import flipboard.service.Account
import flipboard.service.FlipboardManager

import unnamed.AvatarHelper
import unnamed.EditProfileToggleListener
import unnamed.ProfileHelpClickListener
import unnamed.SaveProfileClickListener
import unnamed.SimpleTextWatcher
import unnamed.AccountDialogs

public class EditProfileActivity : FlipboardActivity() {
    public final val nameEditText: EditText by bindView(R.id.edit_profile_name_edit_text)

    public final val usernameEditText: EditText by bindView(R.id.edit_profile_username_edit_text)

    public final val bioEditText: EditText by bindView(R.id.edit_profile_bio_edit_text)

    private final val nameTextInput: TextInputLayout by bindView(R.id.edit_profile_name_text_input)

    private final val usernameTextInput: UsernameTextInput by bindView(R.id.edit_profile_username_text_input)

    private final val bioTextInput: TextInputLayout by bindView(R.id.edit_profile_bio_text_input)

    private final val privateToggleContainer: View by bindView(R.id.edit_profile_toggle_private_container)

    public final val privateToggleSwitch: CompoundButton by bindView(R.id.edit_profile_toggle_private)

    private final val actionBarButton: TextView by bindView(R.id.edit_profile_save_button)

    /**
     * Limits come from integer resources and are read once on first use, without locking.
     */
    private final val nameMaxLength: Int by lazy(LazyThreadSafetyMode.NONE, initializer = object : Function0<Int> {
        public override fun invoke(): Int {
            return resources.getInteger(R.integer.user_full_name_max_length)
        }
    })

    private final val bioMaxLength: Int by lazy(LazyThreadSafetyMode.NONE, initializer = object : Function0<Int> {
        public override fun invoke(): Int {
            return resources.getInteger(R.integer.user_bio_max_length)
        }
    })

    /**
     * Set in onCreate once an account is found; stays null if the activity finishes first.
     */
    public final var avatarHelper: AvatarHelper? = null

    public final override fun getScreenName(): String = "account_update"

    /**
     * Recomputes validity from the current texts and the username input's state. The bio error is
     * only updated when the name passes, because name problems are checked first. Example: with a
     * name limit of 30, a 31-character name shows the too-long message and disables save.
     */
    public final fun updateSaveButton() {
        // Only length 0 counts as blank, so a name made of spaces passes.
        val isNameBlank = nameEditText.text.length == 0
        val isNameTooLong = nameEditText.text.length > nameMaxLength
        val isBioTooLong = bioEditText.text.length > bioMaxLength
        val isUserNameValid = usernameTextInput.hasValidInput
        if (isNameBlank) {
            nameTextInput.error = getString(R.string.fl_account_reason_required)
        } else if (isNameTooLong) {
            nameTextInput.error = getString(R.string.fl_account_reason_too_long)
        } else {
            nameTextInput.error = null as CharSequence?
            if (isBioTooLong) {
                bioTextInput.error = getString(R.string.fl_account_reason_too_long)
            } else {
                bioTextInput.error = null as CharSequence?
            }
        }
        // Save is enabled only when all four checks pass, and its color follows the same flag.
        val isProfileValid = (!isNameBlank) && (!isNameTooLong) && (!isBioTooLong) && isUserNameValid
        actionBarButton.setEnabled(isProfileValid)
        val actionBarColor = if (isProfileValid) (ThemeUtils.getThemeAttrColor(R.attr.textPrimary, this)) else (ContextCompat.getColor(this, R.color.text_lightgray))
        actionBarButton.setTextColor(actionBarColor)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) {
            return
        }
        setContentView(R.layout.edit_profile)
        // Each change asks for confirmation; the second callback sets the switch back to its
        // previous state.
        privateToggleSwitch.setOnCheckedChangeListener { toggle, isChecked ->
            AccountDialogs.confirmAccountVisibility({}, { toggle.isChecked = !isChecked }, {}, this, isChecked)
        }
        actionBarButton.setOnClickListener(SaveProfileClickListener(this))
        privateToggleContainer.setOnClickListener(EditProfileToggleListener(this))
        // With no flipboard account there is nothing to edit, so the screen closes.
        val account: Account? = FlipboardManager.instance.currentUser.getAccount("flipboard")
        if (account == null) {
            finish()
            return
        }
        val user = account.userService
        val removeAvatarButton = findViewById(R.id.edit_profile_avatar_subtitle) as TextView
        val paint = removeAvatarButton.paint
        // Underlining makes the remove-avatar text read as a link.
        paint?.isUnderlineText = true
        val avatar = findViewById(R.id.edit_profile_avatar) as ImageView
        avatarHelper = AvatarHelper(this, avatar, removeAvatarButton)
        // Name and bio are filled before their watchers are attached, so loading them does not
        // call updateSaveButton.
        nameEditText.setText(user.name)
        nameEditText.addTextChangedListener(object : SimpleTextWatcher() {
            public override fun afterTextChanged(s: Editable) {
                updateSaveButton()
            }
        })
        usernameEditText.setText(user.screenname)
        usernameTextInput.onStateChanged = { updateSaveButton() }
        bioEditText.setText(user.description)
        bioEditText.addTextChangedListener(object : SimpleTextWatcher() {
            public override fun afterTextChanged(s: Editable) {
                updateSaveButton()
            }
        })
        privateToggleSwitch.isChecked = FlipboardManager.instance.currentUser.privateProfile
        findViewById<View>(R.id.edit_profile_more).setOnClickListener(ProfileHelpClickListener(this))
    }
}
