package unnamed

import android.view.View

/** A group title in the content guide list, with an optional action button. */
class SectionHeaderRow(
    val title: String?,
    val actionText: String? = null,
    val action: View.OnClickListener? = null
)
