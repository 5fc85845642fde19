/*
 * Builds the update-password screen for a GenericActivity and sends a change-password request when
 * the button is pressed. The constructor inflates the layout, looks up the two password fields and
 * the button, and only then attaches watchers and an editor listener, each of which is given this
 * section. submitPasswordUpdate runs the request on an io thread and hands each response, with the
 * new password, to PasswordUpdateConsumer on the main thread. setButtonEnabled always changes the
 * enabled state and both colors together.
 */
package flipboard.activities

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.textfield.TextInputLayout
import flipboard.core.R
import flipboard.gui.IconButton
import flipboard.model.flapresponse.FlipboardBaseResponse
import flipboard.service.FlipboardManager
import unnamed.ConfigLoader
import unnamed.ExistingPasswordWatcher
import unnamed.NewPasswordWatcher
import unnamed.PasswordEditorActionListener
import unnamed.PasswordInputWatcher
import unnamed.PasswordUpdateConsumer
import unnamed.CredentialSaver
import unnamed.subscribeQuietly

/**
 * Supplies the screen name, title and content view that GenericActivity asks a presenter for.
 */
class UpdatePasswordSection(activity: GenericActivity) : GenericActivity.PresenterContract {

    override val screenName: String = "update_password"

    val activity: GenericActivity
    val disabledTextColor: Int
    val disabledTintColor: Int
    val enabledTextColor: Int
    val enabledTintColor: Int
    val existingPasswordInput: EditText
    val existingPasswordLayout: TextInputLayout
    val newPasswordInput: EditText
    val newPasswordLayout: TextInputLayout
    /**
     * Null when Play services is not usable on the device, so any user of it must check for null
     * first.
     */
    val playServicesHelper: CredentialSaver?
    @SuppressLint("InflateParams")
    val rootView: View
    override val title: String = activity.getString(R.string.update_password)
    val updateButton: IconButton

    init {
        this.activity = activity

        // Inflate view
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.update_password, null)
        this.existingPasswordLayout = rootView.findViewById(R.id.update_password_existing_input_layout)
        this.existingPasswordInput = rootView.findViewById(R.id.update_password_existing)
        this.newPasswordLayout = rootView.findViewById(R.id.update_password_new_input_layout)
        this.newPasswordInput = rootView.findViewById(R.id.update_password_new)
        this.updateButton = rootView.findViewById(R.id.update_password_button)
        disabledTintColor = ContextCompat.getColor(activity, R.color.gray_medium)
        enabledTintColor = ContextCompat.getColor(activity, R.color.brand_red)
        enabledTextColor = ContextCompat.getColor(activity, R.color.white)
        disabledTextColor = ContextCompat.getColor(activity, R.color.white_30)
        // A result of 0 is ConnectionResult.SUCCESS; any other status leaves the helper null.
        this.playServicesHelper = if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == 0) {
            CredentialSaver(activity)
        } else {
            null
        }

        // Setup input validation
        val reason = activity.getString(R.string.fl_account_reason_required)
        // Formats the hint with the configured minimum, so a PasswordMinLength of 8 puts 8 into
        // the message.
        val minPasswordLength = activity.getString(R.string.password_minimum_length_info_format, ConfigLoader.getConfig().PasswordMinLength)
        existingPasswordInput.addTextChangedListener(
            ExistingPasswordWatcher(
                this,
                reason
            )
        )
        // The new-password watcher also gets the length hint, while the existing-password watcher
        // only gets the required-field message.
        newPasswordInput.addTextChangedListener(
            NewPasswordWatcher(
                this,
                reason,
                minPasswordLength
            )
        )
        // One watcher instance is shared by both fields, so it reacts to edits in either one.
        val passwordWatcher = PasswordInputWatcher(this)
        existingPasswordInput.addTextChangedListener(passwordWatcher)
        newPasswordInput.addTextChangedListener(passwordWatcher)

        // Setup listeners
        val editorListener = PasswordEditorActionListener(this)
        existingPasswordInput.setOnEditorActionListener(editorListener)
        newPasswordInput.setOnEditorActionListener(editorListener)
        updateButton.setOnClickListener { submitPasswordUpdate() }

        // Start disabled
        setButtonEnabled(false)
    }

    /**
     * Returns the same view on every call; it is inflated once in the constructor.
     */
    override fun createContentView(): View {
        return rootView
    }

    fun submitPasswordUpdate() {
        // When the button does not report itself clickable, the call does nothing.
        if (updateButton.isClickable) {
            updateButton.showLoading(activity.getString(R.string.updating_account))
            // Read once here so the value sent to the server is the same one passed to the
            // consumer.
            val newPassword = newPasswordInput.text.toString()

            // The request runs on the io scheduler and its result is observed on the main thread,
            // so the consumer and the button updates touch views safely; doFinally restores the
            // button on success, error or disposal.
            val disposable = FlipboardManager.instance.apiClient.getService()
                .changePassword(existingPasswordInput.text.toString(), newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(PasswordUpdateConsumer<FlipboardBaseResponse>(this, newPassword))
                .doFinally { updateButton.showContent() }
            // Nothing in the chain runs until it is subscribed here.
            disposable.subscribeQuietly()
        }
    }

    /**
     * The button is re-enabled or disabled with matching text and tint colors, so the two never
     * disagree.
     */
    fun setButtonEnabled(enabled: Boolean) {
        updateButton.isEnabled = enabled
        if (enabled) {
            updateButton.setTextColor(enabledTextColor)
            updateButton.setBackgroundTintColor(enabledTintColor)
        } else {
            updateButton.setTextColor(disabledTextColor)
            updateButton.setBackgroundTintColor(disabledTintColor)
        }
    }
}
