/*
 * Binds the footer row of a package. The holder inflates the footer layout and finds the title,
 * the description and both share buttons once. Both buttons open the view model's section with its
 * referrer. Each bind sets the visibility of all four views, choosing either the edition layout or
 * the default one, so a recycled holder shows no leftover state from an earlier row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import flipboard.core.R
import flipboard.gui.IconButton
import flipboard.service.Section

class PackageActionsViewHolder(
    viewGroup: ViewGroup,
    @JvmField val packageItemViewModel: PackageItemViewModel
) : RowViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.package_actions, viewGroup, false)) {
    @JvmField
    val packageActionsFooterTitle: TextView = itemView.findViewById(R.id.package_actions_footer_title)

    @JvmField
    val packageActionsFooterDescription: TextView = itemView.findViewById(R.id.package_actions_footer_description)

    @JvmField
    val largeShareButton: IconButton = itemView.findViewById(R.id.package_actions_large_share_button)

    @JvmField
    val smallShareButton: IconButton = itemView.findViewById(R.id.package_actions_small_share_button)

    init {
        // The referrer is read when the button is clicked, not when the holder is built, so later
        // changes to it are picked up.
        smallShareButton.setOnClickListener { packageItemViewModel.showSection(packageItemViewModel.referrer) }
        largeShareButton.setOnClickListener { packageItemViewModel.showSection(packageItemViewModel.referrer) }
    }

    override fun bind(row: FeedRow, section: Section) {
        val context = itemView.context
        // Edition rows show the sub heading and the small share button only
        if (row is PackageActionsFeedRow && row.showEditionFooter) {
            packageActionsFooterTitle.setVisibility(View.GONE)
            // Description text is set only on this path; the default path hides the description,
            // so text left from an edition row never shows.
            packageActionsFooterDescription.setText(context.getString(R.string.edition_footer_sub_heading))
            packageActionsFooterDescription.setVisibility(View.VISIBLE)
            largeShareButton.setVisibility(View.GONE)
            smallShareButton.setVisibility(View.VISIBLE)
            return
        }
        // Any other row, including a PackageActionsFeedRow without the edition flag, shows only
        // the large share button.
        largeShareButton.setVisibility(View.VISIBLE)
        smallShareButton.setVisibility(View.GONE)
        packageActionsFooterTitle.setVisibility(View.GONE)
        packageActionsFooterDescription.setVisibility(View.GONE)
    }
}
