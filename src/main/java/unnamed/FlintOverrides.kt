/*
 * Stores overrides for the ad service base URL, the ad and the order in preferences, and shows
 * dialogs to edit them. Each override is a delegated property over PreferenceStore.preferences,
 * and baseUrl falls back to DEFAULT_BASE_URL when no override is set. The ad and order dialogs
 * share one edit-text layout, save only changed trimmed text and offer a remove button. The base
 * URL dialog lists the default, saved custom URLs and the built-in URLs, and can add a custom one.
 * Each dialog runs the caller's callback after it saves a change.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.text.InputType
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import flipboard.core.R

object FlintOverrides {
    const val DEFAULT_BASE_URL = "https://ads.example"
    /**
     * A linked set keeps this order, which the base URL dialog lists after any custom URLs.
     */
    val DEFAULT_BASE_URLS = linkedSetOf(DEFAULT_BASE_URL, "https://ads-beta.example")

    /**
     * A null override means baseUrl falls back to DEFAULT_BASE_URL.
     */
    private var baseUrlOverride by NullizeDelegate<String?>(PreferenceStore::preferences)
    private var baseUrlCustomOverrides by NullizeDelegate<Set<String>?>(PreferenceStore::preferences)
    private var adOverride by NullizeDelegate<String?>(PreferenceStore::preferences)
    private var orderOverride by NullizeDelegate<String?>(PreferenceStore::preferences)

    @JvmStatic
    val baseUrl: String
        get() = baseUrlOverride ?: DEFAULT_BASE_URL

    val adOverride_internal: String?
        get() = adOverride

    val orderOverride_internal: String?
        get() = orderOverride

    /** Saves the trimmed text (null when blank) through [save] only when it differs from [current]. */
    private fun saveIfChanged(editView: EditText, current: String?, save: (String?) -> Unit) {
        // Example: "  42 " is saved as "42"; blank text becomes null, which clears an override
        // that was set.
        val value = editView.text.toString().trim().nullIfBlank()
        if (value != current) {
            save(value)
        }
    }

    @JvmStatic
    fun showAdOverrideDialog(onChanged: () -> Unit, context: Context) {
        val view = View.inflate(context, R.layout.dialog_edit_text, null)
        val editView = view.findViewById(R.id.dialog_edit_text_input) as EditText
        // Prefills the current value and selects it all, so typing replaces it.
        editView.setText(adOverride_internal)
        editView.selectAll()

        val builder = AlertDialog.Builder(context).setTitle("Enter ad override")
            .setView(view)
            .setPositiveButton(R.string.confirm_button) { _, _ -> saveIfChanged(editView, adOverride) { adOverride = it; onChanged() } }
            .setNegativeButton(R.string.cancel_button, null)
        // Remove clears the override without reading the text field.
        builder.setNeutralButton(R.string.remove_button) { _, _ -> adOverride = null; onChanged() }
        val dialog: Dialog = builder.create()
        val window: Window? = dialog.window
        // Asks for the soft keyboard to show as soon as the dialog opens.
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        dialog.show()
        // Focus is requested after show, so the field receives the typed input.
        editView.requestFocus()
    }

    @JvmStatic
    fun showOrderOverrideDialog(onChanged: () -> Unit, context: Context) {
        val view = View.inflate(context, R.layout.dialog_edit_text, null)
        val editView = view.findViewById(R.id.dialog_edit_text_input) as EditText
        // The raw input type only offers a numeric keyboard; the saved text is not parsed as a
        // number.
        editView.setRawInputType(InputType.TYPE_CLASS_NUMBER)
        editView.setText(orderOverride_internal)
        editView.selectAll()

        val builder = AlertDialog.Builder(context).setTitle("Enter order override")
            .setView(view)
            .setPositiveButton(R.string.confirm_button) { _, _ -> saveIfChanged(editView, orderOverride) { orderOverride = it; onChanged() } }
            .setNegativeButton(R.string.cancel_button, null)
        // Remove clears the order override without reading the text field.
        builder.setNeutralButton(R.string.remove_button) { _, _ -> orderOverride = null; onChanged() }
        val dialog: Dialog = builder.create()
        val window: Window? = dialog.window
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
        editView.requestFocus()
    }

    fun showBaseUrlOverrideDialog(context: Context, cb: () -> Unit)  {
        // Being a set, a custom URL equal to a built-in URL appears once, at its first position;
        // the labeled default entry is a different string from DEFAULT_BASE_URL, so the default
        // URL is listed twice.
        val items = mutableSetOf<String>().apply {
            add("(Follow app default):\n$DEFAULT_BASE_URL")

            baseUrlCustomOverrides?.also { s ->
                addAll(s)
            }

            addAll(DEFAULT_BASE_URLS)

            add("(Add custom URL…)")
        }.toTypedArray()

        // Index 0 is the labeled default; an override that is not in the list gives -1, so no
        // entry starts checked.
        var selectedIndex = if (baseUrlOverride == null) 0 else items.indexOf(baseUrlOverride)

        val builder = AlertDialog.Builder(context).setTitle("Override Flint base URL")
        builder.setSingleChoiceItems(items, selectedIndex) { dialog, which ->
            selectedIndex = which
            // The last entry asks for a custom URL, which is kept and selected at once.
            if (which == items.lastIndex) {
                // The list dialog is closed before the custom URL dialog opens, so its Done button
                // is not used for this choice.
                dialog.dismiss()
                val view = View.inflate(context, R.layout.dialog_edit_text, null)
                val editView = view.findViewById(R.id.dialog_edit_text_input) as EditText
                AlertDialog.Builder(context).setTitle("Custom Flint base URL").setView(view)
                    .setPositiveButton(R.string.confirm_button) { _, _ ->
                        editView.text.toString().trim().nullIfBlank()?.let { url ->
                            baseUrlCustomOverrides = (baseUrlCustomOverrides ?: emptySet()) + url
                            baseUrlOverride = url
                            cb()
                        }
                    }
                    .setNegativeButton(R.string.cancel_button, null)
                    .show()
            }
        }
        builder.setPositiveButton(R.string.done_button) { _, _ ->
            if (selectedIndex >= 0) {
                // Index 0 maps to null so baseUrl follows the default; any other entry is stored
                // as the URL text.
                baseUrlOverride = if (selectedIndex == 0) null else items[selectedIndex]
                cb()
            }
        }.setNegativeButton(R.string.cancel_button, null)
            .setNeutralButton("Reset") { _, _ ->
                baseUrlOverride = null
                baseUrlCustomOverrides = null
                cb()
            }
            .show()
    }
}
