/*
 * Checks the typed username on every text change. First updateState shows the local or cached
 * error and onStateChanged tells the owner; then, if the text fits USERNAME_PATTERN, a
 * checkUsername request goes out on the io scheduler. Its result is observed on the main thread,
 * filtered by UsernameMatchPredicate and handed to UsernameCheckConsumer. hasValidInput and
 * updateState both trust lastCheckResponse only when its username equals the current text exactly.
 */
package flipboard.gui

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import flipboard.core.R
import flipboard.model.flapresponse.CheckUsernameResponse
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.SimpleTextWatcher
import unnamed.subscribeQuietly
import java.util.regex.Pattern

/**
 * Username field that asks the server whether each typed name is free and shows the answer as its
 * error.
 */
class UsernameTextInput(context: Context, attrs: AttributeSet?) : TextInputLayout(context, attrs) {
    /** The last successful server answer; only valid for the text it names. */
    var lastCheckResponse: CheckUsernameResponse? = null

    var allowEmptyInput = false

    var onStateChanged: () -> Unit = {}

    /**
     * Reads as empty when there is no EditText, so the checks below treat a missing field like an
     * empty one.
     */
    private val text: String get() = editText?.text?.toString() ?: ""

    /** The signed-in user's own username, which the server lets them keep though it answers that it is taken. */
    private val isOwnUsername: Boolean
        get() = text.equals(FlipboardManager.instance.currentUser.flipboardAccount?.userService?.screenname, ignoreCase = true)

    val hasValidInput: Boolean
        get() {
            val name = text
            if (name.isEmpty()) {
                return allowEmptyInput
            }
            val response = lastCheckResponse
            // The pattern must match; then the name must be the user's own, or the server must
            // have answered available for exactly this text. Example: "ab" fails the pattern
            // because it is shorter than 3.
            return USERNAME_PATTERN.matcher(name).matches() && (isOwnUsername || response != null && response.username == name && response.available)
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val field = editText ?: return
        field.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                val name = editable.toString()
                // The error is refreshed from the old response before the new request is sent, and
                // that response only counts if its name matches.
                updateState()
                onStateChanged()
                // Text that fails the pattern is never sent to the server.
                if (USERNAME_PATTERN.matcher(name).matches()) {
                    FlipboardManager.instance.apiClient.getService().checkUsername(name)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(UsernameMatchPredicate(field))
                        .doOnNext(UsernameCheckConsumer(this@UsernameTextInput))
                        .subscribeQuietly()
                }
            }
        })
    }

    /** Shows why the current text can't be used, or clears the error. */
    fun updateState() {
        val name = text
        val response = lastCheckResponse
        error = when {
            name.isEmpty() -> null
            !USERNAME_PATTERN.matcher(name).matches() -> context.getString(R.string.username_invalid)
            // Unavailable is only shown when the response is for this exact text, so a stale
            // answer for other text shows no error.
            !isOwnUsername && response != null && response.username == name && !response.available -> context.getString(R.string.username_unavailable)
            else -> null
        }
    }

    companion object {
        @JvmField
        val USERNAME_PATTERN: Pattern = Pattern.compile("[A-Za-z0-9_]{3,30}")
    }
}
