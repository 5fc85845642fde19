/*
 * RecyclerView adapter for the section switcher list. Callers assign items and then call refresh,
 * which redraws every row. Rows map to two view types, header and row. onBindViewHolder fills the
 * shared layouts by row class through bindHeader and bindRow. Any other item, null included, gets
 * the row layout and stays unbound.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import flipboard.core.R

/** Shows the section switcher's rows: [HeaderRow]/[SectionHeaderRow] titles and [ListRow], [AddSourceRow], [AddContributorsRow], [SectionItemRow] entries. */
class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds mixed row objects. Assigning this alone redraws nothing, so refresh must follow.
     */
    var items: List<Any?> = emptyList()

    fun refresh() = notifyDataSetChanged()

    override fun getItemCount() = items.size

    /**
     * Only the two header classes use TYPE_HEADER; everything else, nulls included, uses TYPE_ROW.
     */
    override fun getItemViewType(position: Int) =
        if (items[position] is HeaderRow || items[position] is SectionHeaderRow) TYPE_HEADER else TYPE_ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TYPE_HEADER) R.layout.section_switcher_header_row else R.layout.section_switcher_row
        // A bare anonymous holder, so every view is looked up again by id on each bind.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val row = items[position]) {
            is HeaderRow -> bindHeader(view, row.title, null, null)
            is SectionHeaderRow -> bindHeader(view, row.title, row.actionText, row.action)
            is ListRow -> {
                // bindRow starts the image load only if this callback leaves the request with a
                // URL.
                bindRow(view, row.title, row.value, row.circleImage, row.placeholderResId) { it.load(row.imageUrl) }
                view.setOnClickListener { row.onClickListener() }
                val leadingIcon: ImageView = view.findViewById(R.id.section_switcher_row_leading_icon)
                // Visibility is set on both paths because a recycled view may still show an
                // earlier row's icon.
                leadingIcon.visibility = if (row.leadingIconResId != 0) View.VISIBLE else View.GONE
                if (row.leadingIconResId != 0) {
                    leadingIcon.setImageResource(row.leadingIconResId)
                    if (row.leadingIconColorAttrResource != 0) {
                        leadingIcon.setColorFilter(ThemeUtils.getThemeAttrColor(row.leadingIconColorAttrResource, view.context))
                    }
                    leadingIcon.setOnClickListener { row.leadingIconOnClickListener?.invoke() }
                }
            }
            is AddSourceRow -> {
                // There is no load callback, so only the icon resource shows and no circle crop
                // applies.
                bindRow(view, row.title, row.caption, false, row.icon, null)
                view.setOnClickListener { row.onClickListener() }
            }
            is AddContributorsRow -> {
                bindRow(view, row.title, row.description, false, row.icon, null)
                view.setOnClickListener(row.action)
            }
            is SectionItemRow -> {
                bindRow(view, row.title, row.description, row.useCircularTransform, row.fallbackResId) { it.load(row.imageData) }
                view.setOnClickListener(row.action)
            }
        }
    }

    /**
     * setTextOrHide receives an actionText that may be null. The listener is always reassigned, so
     * a null action clears one left by a recycled view.
     */
    private fun bindHeader(view: View, title: String?, actionText: String?, action: View.OnClickListener?) {
        view.findViewById<TextView>(R.id.section_switcher_header_row_title).text = title
        val actionView: TextView = view.findViewById(R.id.section_switcher_header_row_action)
        actionView.setTextOrHide(actionText)
        actionView.setOnClickListener(action)
    }

    /**
     * The placeholder is set first, so a recycled view drops the previous row's image. If load
     * then gives the request a URL, the image is circle-cropped when asked and loaded into the
     * view.
     */
    private fun bindRow(view: View, title: String?, subtitle: String?, circle: Boolean, placeholderResId: Int, load: ((ImageLoader.Request) -> Unit)?) {
        view.findViewById<TextView>(R.id.section_switcher_row_title).text = title
        view.findViewById<TextView>(R.id.section_switcher_row_subtitle).setTextOrHide(subtitle)
        val image: ImageView = view.findViewById(R.id.section_switcher_row_image)
        image.setImageResource(placeholderResId)
        if (load != null) {
            val request = ImageLoader.with(view.context)
            load(request)
            if (request.url != null) {
                if (circle) request.circleCrop()
                request.into(image)
            }
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ROW = 1
    }
}
