/*
 * Handler given to commentary items; it forwards a clicked section link to the view model.
 */
package unnamed

import com.flipboard.data.models.ValidSectionLink

class ValidSectionLinkClickHandler(
    val viewModel: ToxicWarningViewModel
) : (ValidSectionLink) -> Unit {

    override fun invoke(link: ValidSectionLink) {
        viewModel.openSectionLink(link)
    }
}
