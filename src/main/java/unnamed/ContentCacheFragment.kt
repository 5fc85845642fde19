/*
 * Builds a one-row settings screen in code. The row's summary shows the size of the cache, found
 * by walking the cache directory. Confirming the dialog deletes everything inside that directory
 * and recomputes the summary; cancel does nothing.
 */
package unnamed

import android.os.Bundle
import android.text.format.Formatter
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import flipboard.core.R
import flipboard.service.FlipboardManager

/** The content cache: its size, and a row that empties it after asking. */
class ContentCacheFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = requireContext()
        val screen = preferenceManager.createPreferenceScreen(context)
        screen.addPreference(Preference(context).apply {
            setTitle(R.string.settings_content_cache_clear_action)
            // Computed here and again after each clear; it does not refresh on its own.
            summary = cacheSizeSummary()
            isIconSpaceReserved = false
            setOnPreferenceClickListener {
                MaterialAlertDialogBuilder(context)
                    .setMessage(R.string.settings_content_cache_confirm)
                    .setPositiveButton(R.string.settings_content_cache_clear_action) { _, _ ->
                        FlipboardManager.instance.cacheDirectory.value.listFiles()?.forEach { it.deleteRecursively() }
                        // summary is the row's own, through apply. The cache directory itself
                        // stays and only its children are deleted; a null listFiles deletes
                        // nothing.
                        summary = cacheSizeSummary()
                    }
                    .setNegativeButton(R.string.cancel_button, null)
                    .show()
                // Returning true marks the click as handled.
                true
            }
        })
        preferenceScreen = screen
    }

    companion object {
        /** The size of the cache directory, e.g. "12 MB". */
        fun cacheSizeSummary(): String {
            val manager = FlipboardManager.instance
            // Counts the files in every subfolder; folders add no bytes, so an empty cache gives
            // 0.
            val size = manager.cacheDirectory.value.walk().filter { it.isFile }.sumOf { it.length() }
            return Formatter.formatShortFileSize(manager.appContext, size)
        }
    }
}
