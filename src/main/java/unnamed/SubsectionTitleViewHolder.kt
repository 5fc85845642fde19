/*
 * A subsection title row. It inflates the title layout without attaching it to the parent, reports
 * title clicks as the adapter position, and recolors the title and underline according to
 * selection.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import flipboard.core.R

class SubsectionTitleViewHolder(
    uwu: ViewGroup,
    val showUnderline: Boolean,
    listener: (Int) -> Unit
) : RecyclerView.ViewHolder(
    LayoutInflater.from(uwu.context).inflate(
        R.layout.topic_space_subsections_bar_title,
        uwu,
        false
    )
) {
    val titleText: TextView
    val underline: View
    /**
     * Both colors are resolved once from the item view's theme at construction time.
     */
    val selectedColor: Int = ThemeUtils.getThemeAttrColor(R.attr.textPrimary, itemView.context)
    val unselectedColor: Int = ThemeUtils.getThemeAttrColor(R.attr.textTertiary, itemView.context)

    init {
        titleText = itemView.findViewById(R.id.topic_space_subsections_bar_title_text)
        underline = itemView.findViewById(R.id.topic_space_subsections_bar_title_underline)
        // The position is read at click time, so it can be RecyclerView.NO_POSITION (-1) while an
        // update is pending.
        titleText.setOnClickListener { listener(bindingAdapterPosition) }
    }

    /**
     * isAfterError is the selected flag. true gives textPrimary, plus the underline when
     * showUnderline is set.
     */
    fun updateSelection(isAfterError: Boolean) {
        val color = if (isAfterError) selectedColor else unselectedColor
        titleText.setTextColor(color)
        // INVISIBLE rather than GONE keeps the underline's space reserved.
        underline.visibility = if (showUnderline && isAfterError) View.VISIBLE else View.INVISIBLE
    }
}
