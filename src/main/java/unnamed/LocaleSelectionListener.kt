/*
 * A dialog click listener in which the option index picks one of three paths, each ending in save.
 * save writes "locale_override" and only then calls listener. The custom path opens a second
 * dialog, so nothing is saved unless its OK is pressed.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

/**
 * Saves the locale override picked in the locale picker: the first option follows the system, the
 * last one asks for a custom locale such as "pt_BR". [listener] runs after the override is saved.
 */
class LocaleSelectionListener(
    private val options: List<String>,
    private val context: Context,
    private val listener: () -> Any?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Index 0 is tested first, so in a one-option list 0 means the system locale, not the
        // custom entry.
        when (which) {
            0 -> save(null)
            options.lastIndex -> {
                val input = EditText(context)
                // Blank input trims to empty and saves null, the same as the system option;
                // cancelling this dialog saves nothing and listener does not run.
                AlertDialog.Builder(context).setTitle(options[which]).setView(input)
                    .setPositiveButton(android.R.string.ok) { _, _ -> save(input.text.toString().trim().ifEmpty { null }) }
                    .show()
            }
            else -> save(options[which])
        }
    }

    private fun save(locale: String?) {
        // A null value removes the key in SharedPreferences, which clears the override; apply
        // writes in the background.
        PreferenceStore.preferences().edit().putString("locale_override", locale).apply()
        listener()
    }
}
