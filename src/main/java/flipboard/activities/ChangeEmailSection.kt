/*
 * Builds the change-email form shown inside a GenericActivity. On creation it inflates the layout,
 * shows the current email of the "flipboard" account, attaches validation watchers to both fields,
 * and starts with submit disabled. submit() hides the keyboard and sends the new email and
 * password to updateAccount on the io scheduler. The reply is handled on the main thread. On
 * success it refreshes the user's services and, when Play Services is available, hands the
 * credentials to CredentialSaver before finishing the activity. On failure it shows a toast and
 * restores the button so the user can retry.
 */
package flipboard.activities

import unnamed.subscribeQuietly
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.textfield.TextInputLayout
import flipboard.core.R
import flipboard.gui.IconButton
import flipboard.model.UserInfo
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.CredentialSaver
import unnamed.NewEmailValidationWatcher
import unnamed.PasswordValidationWatcher
import unnamed.FormValidationWatcher
import unnamed.SubmitOnDoneListener
import unnamed.UiUtils

/**
 * Email change section shown inside a GenericActivity.
 */
class ChangeEmailSection(val activity: GenericActivity) :
    GenericActivity.PresenterContract {

    override val screenName = "change_email"
    override val title: String = activity.getString(R.string.change_email)

    val newEmailInputLayout: TextInputLayout
    val newEmailField: TextView
    val passwordInputLayout: TextInputLayout
    val passwordField: TextView
    val submitButton: IconButton

    val grayColor: Int = ContextCompat.getColor(activity, R.color.gray_medium)
    val brandRedColor: Int = ContextCompat.getColor(activity, R.color.brand_red)
    val whiteColor: Int = ContextCompat.getColor(activity, R.color.white)
    val white30Color: Int = ContextCompat.getColor(activity, R.color.white_30)

    /**
     * Null when Google Play Services is unavailable on the device; submit() then finishes the
     * activity without saving credentials.
     */
    val playServicesHelper: CredentialSaver? =
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS) {
            CredentialSaver(activity)
        } else {
            null
        }

    @SuppressLint("InflateParams")
    val rootView: View
    /**
     * Read once at construction and never refreshed; null if there is no "flipboard" account or it
     * has no email.
     */
    val currentEmail: String?

    init {
        rootView = LayoutInflater.from(activity).inflate(R.layout.change_email, null)

        newEmailInputLayout = rootView.findViewById(R.id.change_email_new_input_layout)
        newEmailField = rootView.findViewById(R.id.change_email_new)

        passwordInputLayout = rootView.findViewById(R.id.change_email_password_input_layout)
        passwordField = rootView.findViewById(R.id.change_email_password)

        submitButton = rootView.findViewById(R.id.change_email_button) as IconButton

        val account = FlipboardManager.instance.currentUser.getAccount("flipboard")
        val userInfo = account?.userService
        currentEmail = userInfo?.email
        (rootView.findViewById<View>(R.id.change_email_current) as TextView).text = currentEmail

        val errorRequired = activity.getString(R.string.fl_account_reason_required)
        val errorInvalidEmail = activity.getString(R.string.fl_account_reason_invalid_email)

        newEmailField.addTextChangedListener(NewEmailValidationWatcher(this, errorRequired, errorInvalidEmail))

        passwordField.addTextChangedListener(PasswordValidationWatcher(this, errorRequired))

        // One watcher instance is attached to both fields, so an edit to either field reaches the
        // same object.
        val submitEnableTextWatcher =
            FormValidationWatcher(this)
        newEmailField.addTextChangedListener(submitEnableTextWatcher)
        passwordField.addTextChangedListener(submitEnableTextWatcher)

        val done = SubmitOnDoneListener(this)
        newEmailField.setOnEditorActionListener(done)
        passwordField.setOnEditorActionListener(done)

        submitButton.setOnClickListener {
            submit()
        }
        // The button starts disabled with its disabled colours, so an empty form can't be sent.
        setSubmitEnabled(false)
    }

    override fun createContentView(): View {
        return rootView
    }

    fun submit() {
        // Returns without sending anything when the button isn't clickable, whichever path called
        // submit().
        if (!submitButton.isClickable) {
            return
        }

        val context = rootView.context
        // A missing InputMethodManager only skips hiding the keyboard; the request still goes out.
        val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java)
        imm?.hideSoftInputFromWindow(rootView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        submitButton.showLoading(activity.getString(R.string.updating_account))
        // The password is captured before the request so the same value can be given to the
        // credential saver after success.
        val password = passwordField.text.toString()
        // Runs on the io scheduler and is handled on the main thread. doOnNext handles every
        // server reply, success or not. A stream error only restores the button through doOnError
        // and shows no message. subscribeQuietly starts the request.
        FlipboardManager.instance.apiClient.getService().updateAccount(
                newEmailField.text.toString(),
                password
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(Consumer<Any> { o1 ->
                    val userInfo = o1 as UserInfo
                    // Success or failure is decided by the reply's success flag, not by an error
                    // signal on the stream.
                    if (userInfo.success) {
                        FlipboardManager.instance.currentUser.updateServices(userInfo.myServices)
                        val myNewAccount = FlipboardManager.instance.currentUser.getAccount("flipboard")
                        // Prefers the refreshed account's email as the saved username and falls
                        // back to its screen name. If both are null, saving is skipped and the
                        // activity just finishes.
                        var username = myNewAccount?.userService?.email
                        if (myNewAccount == null || username == null) {
                            username = myNewAccount?.userService?.screenname
                        }
                        if (playServicesHelper != null && username != null) {
                            // Finishing the activity is handed to the saver as a callback instead
                            // of being called here.
                            playServicesHelper.saveCredentials(
                                activity,
                                username,
                                password,
                                { activity.finish() }
                            )
                        } else {
                            activity.finish()
                        }
                    } else {
                        var errormessage = userInfo.errormessage
                        // Being offline overrides any server message. Otherwise a null or blank
                        // server message is replaced by a generic title. Example: connected with
                        // errormessage "  " shows updateaccount_failed_title.
                        if (!FlipboardManager.instance.networkManager.isConnected()) {
                            errormessage = activity.getString(R.string.network_not_available)
                        } else if (errormessage == null || errormessage.isBlank()) {
                            errormessage = activity.getString(R.string.updateaccount_failed_title)
                        }
                        UiUtils.showToast(activity, errormessage)
                        submitButton.showContent()
                    }
                }
                )
                .doOnError(Consumer<Throwable> { _ ->
                    submitButton.showContent()
                }).subscribeQuietly()
    }

    /**
     * Keeps the enabled state and the colours in step: white text on brand red when enabled,
     * white_30 text on gray_medium when disabled.
     */
    fun setSubmitEnabled(enabled: Boolean) {
        submitButton.isEnabled = enabled
        if (enabled) {
            submitButton.setTextColor(whiteColor)
            submitButton.setBackgroundTintColor(brandRedColor)
        } else {
            submitButton.setTextColor(white30Color)
            submitButton.setBackgroundTintColor(grayColor)
        }
    }
}
