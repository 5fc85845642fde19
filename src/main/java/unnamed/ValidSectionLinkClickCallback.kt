/*
 * Click callback that asks the view model to open the clicked section link.
 */
package unnamed

import com.flipboard.data.models.ValidSectionLink

class ValidSectionLinkClickCallback(val viewModel: ToxicWarningViewModel) : (ValidSectionLink) -> Unit {

    override fun invoke(link: ValidSectionLink) {
        viewModel.openSectionLink(link)
    }
}
