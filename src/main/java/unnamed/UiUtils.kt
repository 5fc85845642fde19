/*
 * Static UI helpers. Toasts go through ToastTracker, so each new toast cancels the one before it
 * instead of waiting in the queue. The keyboard and clipboard helpers get their system service
 * first and do nothing when it is not available.
 */
package unnamed

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import flipboard.core.R
import java.lang.ref.WeakReference

/**
 * App-wide UI helpers: night mode, toasts and the soft keyboard.
 */
object UiUtils {
    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    @JvmStatic
    fun showToast(resId: Int, context: Context) = showToast(context, context.getString(resId))

    @JvmStatic
    fun showToast(context: Context, text: CharSequence?) {
        // Cancels before the reference is replaced; a toast that has been collected gives null and
        // is skipped.
        ToastTracker.lastToast?.get()?.cancel()
        val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
        ToastTracker.lastToast = WeakReference(toast)
        toast.show()
    }

    /** Colors a search field's text and hint with the theme's primary and tertiary text colors. */
    @JvmStatic
    fun styleSearchInput(input: EditText) {
        input.setTextColor(ThemeUtils.getThemeAttrColor(R.attr.textPrimary, input.context))
        input.setHintTextColor(ThemeUtils.getThemeAttrColor(R.attr.textTertiary, input.context))
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        val view = activity.currentFocus ?: return
        ContextCompat.getSystemService(activity, InputMethodManager::class.java)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(view: View) {
        // Focus comes first because the input method is shown for a view that has focus.
        view.requestFocus()
        ContextCompat.getSystemService(view.context, InputMethodManager::class.java)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun copyText(context: Context, text: CharSequence?, label: CharSequence?) {
        // The label describes the clip and the text becomes the primary clip's content, replacing
        // what was there.
        ContextCompat.getSystemService(context, ClipboardManager::class.java)
            ?.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
