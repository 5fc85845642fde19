package unnamed

import android.content.Context
import flipboard.core.R
import kotlin.jvm.internal.Ref

object BaseUrlOverride {
    private var baseUrlOverride: String? by LoggingObservableProperty(BaseUrlOverrideAccessor(0))
    private var baseUrlCustomOverrides: Set<String>? by LoggingObservableProperty(CustomOverridesAccessor(0))

    private val defaultBaseUrls = linkedSetOf(
        "https://primary.example",
        "https://secondary.example",
        "https://preview.example"
    )

    @JvmStatic
    val baseUrl: String
        get() = baseUrlOverride ?: "https://primary.example"

    fun showOverrideDialog(context: Context, users: OverrideCallback) {
        val items = LinkedHashSet<String>().apply {
            // Index 0 is the follow-default entry, so a null override selects it.
            add("(Follow app default):\nhttps://primary.example")

            baseUrlCustomOverrides?.let {
                addAll(it)
            }
            // The set keeps insertion order and drops custom URLs that repeat a default, so each
            // URL is listed once.
            addAll(defaultBaseUrls)
            add("(Add custom URL\u2026)")
        }.toTypedArray()
        val selectedIndex = Ref.IntRef()
        // If the stored override is not in the list, indexOf gives -1 and no entry starts checked.
        selectedIndex.element = if (baseUrlOverride == null) 0 else items.indexOf(baseUrlOverride)

        val builder = AppDialogBuilder(context, 0).applyTitle("Override Flap base URL")
        builder.setSingleChoiceItems(items, selectedIndex.element, UrlSelectionListener(selectedIndex, items, context, users))
        builder.setPositiveButton(R.string.done_button, ApplySelectionListener(selectedIndex, items, users))
            .setNegativeButton(R.string.cancel_button, null)
            .setNeutralButton("Reset", ResetOverrideListener(users))
            .show()
    }
}
