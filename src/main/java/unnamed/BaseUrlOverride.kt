/*
 * Lets a developer choose the backend base URL from a dialog and stores the choice in shared
 * preferences. baseUrl reads the stored override on every access and falls back to the primary URL
 * when there is none. The dialogs write the override, and any typed URL, through the two
 * preference-backed properties. setOverride then passes the resulting URL to the caller's
 * OverrideCallback.
 */
package unnamed

import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import flipboard.core.R
import kotlin.jvm.internal.Ref

object BaseUrlOverride {
    /**
     * A null value means no override. Writing null removes the key, so baseUrl falls back to the
     * primary URL.
     */
    private var baseUrlOverride: String?
        get() = PreferenceStore.preferences().getString("pref_key_flap_base_url_override", null)
        set(value) = PreferenceStore.preferences().edit().putString("pref_key_flap_base_url_override", value).apply()
    /**
     * Holds the URLs typed into the custom dialog, so they are offered again on later openings.
     */
    private var baseUrlCustomOverrides: Set<String>?
        get() = PreferenceStore.preferences().getStringSet("pref_key_flap_base_url_custom_overrides", null)
        set(value) = PreferenceStore.preferences().edit().putStringSet("pref_key_flap_base_url_custom_overrides", value).apply()

    private val defaultBaseUrls = linkedSetOf(
        "https://primary.example",
        "https://secondary.example",
        "https://preview.example"
    )

    /**
     * The override is read from preferences on each access, so a change made by setOverride is
     * seen at once.
     */
    @JvmStatic
    val baseUrl: String
        get() = baseUrlOverride ?: "https://primary.example"

    fun showOverrideDialog(context: Context, users: OverrideCallback) {
        // The order is: index 0 is the follow-default entry, then custom URLs, then the defaults,
        // and the add-custom entry is last. A custom URL equal to a default stays in its custom
        // position, because the set drops the later duplicate.
        val items = LinkedHashSet<String>().apply {
            add("(Follow app default):\nhttps://primary.example")

            baseUrlCustomOverrides?.let {
                addAll(it)
            }
            addAll(defaultBaseUrls)
            add("(Add custom URL\u2026)")
        }.toTypedArray()
        // A mutable holder lets the click listeners update the index that the Done button reads
        // later.
        val selectedIndex = Ref.IntRef()
        // If the stored override is not in the list, indexOf gives -1 and no item starts out
        // checked.
        selectedIndex.element = if (baseUrlOverride == null) 0 else items.indexOf(baseUrlOverride)

        val builder = AlertDialog.Builder(context).setTitle("Override Flap base URL")
        builder.setSingleChoiceItems(items, selectedIndex.element) { dialog, which ->
            selectedIndex.element = which
            // The last item opens the text dialog instead of selecting a URL. For example, with
            // one custom URL the list has 6 items, so index 5 opens it.
            if (which == items.size - 1) {
                dialog.dismiss()
                showCustomUrlDialog(context, users)
            }
        }
        // An index of 0 (follow default) or -1 (nothing checked) clears the override rather than
        // storing the label text.
        builder.setPositiveButton(R.string.done_button) { _, _ ->
            setOverride(if (selectedIndex.element <= 0) null else items[selectedIndex.element], users)
        }
            .setNegativeButton(R.string.cancel_button, null)
            .setNeutralButton("Reset") { _, _ -> setOverride(null, users) }
            .show()
    }

    private fun showCustomUrlDialog(context: Context, users: OverrideCallback) {
        val input = EditText(context)
        AlertDialog.Builder(context).setTitle("Custom Flap base URL").setView(input)
            .setPositiveButton(R.string.done_button) { _, _ ->
                val url = input.text.toString().trim()
                // Blank or whitespace-only input is ignored, and the stored override is left
                // unchanged.
                if (url.isNotEmpty()) {
                    // The plus operator builds a new set, so the set returned by preferences is
                    // never modified in place.
                    baseUrlCustomOverrides = (baseUrlCustomOverrides ?: emptySet()) + url
                    setOverride(url, users)
                }
            }
            .setNegativeButton(R.string.cancel_button, null)
            .show()
    }

    private fun setOverride(url: String?, users: OverrideCallback) {
        baseUrlOverride = url
        // Passes the value baseUrl reads back, so clearing the override reports the primary URL
        // rather than null.
        users.onBaseUrlChanged(baseUrl)
    }
}

/** Told when the developer picks another backend; clients built before keep the old one. */
fun interface OverrideCallback {
    fun onBaseUrlChanged(baseUrl: String)
}
