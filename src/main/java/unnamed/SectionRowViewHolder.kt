/*
 * Binds a TV home section row and routes its taps to the home listener through the link last
 * bound.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.flipboard.data.models.ValidSectionLink
import flipboard.core.R
import flipboard.gui.FLMediaView

/** Shows a [SectionRow]: the section's avatar and title. */
class SectionRowViewHolder(view: View) : ItemViewHolder(view) {
    private val avatar: FLMediaView = view.findViewById(R.id.flipboard_tv_home_section_row_avatar)
    private val title: TextView = view.findViewById(R.id.flipboard_tv_home_section_row_title)
    /**
     * Set by bindItem, which must run before any click, since the click listener reads it.
     */
    lateinit var sectionLink: ValidSectionLink

    override fun bindItem(item: SectionItem) {
        // Only a SectionRow can be bound here; any other item fails the cast.
        sectionLink = (item as SectionRow).sectionLink
        title.text = sectionLink.title
        ImageLoader.with(itemView.context).load(sectionLink.image).into(avatar)
    }
}

/** Opens the section of the row that [holder] shows. */
class SectionRowClickListener(private val listener: TvHomeView.TvHomeListener, private val holder: SectionRowViewHolder) : View.OnClickListener {
    override fun onClick(view: View) = listener.onLinkClick(holder.sectionLink)
}
