/*
 * Opens the bound intro item's author section through the view model, passing the view model's
 * referrer. Without an author link, the click does nothing.
 */
package unnamed

import android.view.View

/** Opens the profile of the author of the bound intro item. */
class AuthorClickListener(private val holder: IntroViewHolder, private val viewModel: PackageItemViewModel) : View.OnClickListener {
    override fun onClick(v: View) {
        val link = holder.introItem.item.authorItem.sectionLink ?: return
        viewModel.openValidLink(link, viewModel.referrer)
    }
}
