/*
 * Composable row for a single mention. It takes the account host from the mention's URL and asks
 * FlipboardManager for a label built from the service and that host. It picks an icon for
 * "activity" mentions and then draws MentionRow with a click handler kept for each view model.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.flipboard.data.models.Mention
import flipboard.service.FlipboardManager

class MentionItemContent2(
    val mentions: List<Mention>,
    val viewModel: ToxicWarningViewModel
) {

    @Composable
    operator fun invoke(scope: ListItemScope, index: Int) {
        val mention = mentions[index]
        val service = mention.service
        val accountUrl = mention.url
        var url: WebUrl? = null
        // A mention URL that cannot be parsed leaves url null, so the label is built with a null
        // host.
        try {
            val builder = WebUrl.Builder()
            builder.parse(null, accountUrl)
            url = builder.build()
        } catch (e: IllegalArgumentException) {
            // Not a valid URL: no host is shown
        }

        val accountName = FlipboardManager.getServiceLabel(service, url?.host)
        // Only the "activity" service gets the fediverse icon; every other service gets no source
        // image.
        val sourceImage = if (mention.service == "activity") {
            flipboard.core.R.drawable.ic_service_fediverse
        } else null

        // remember keyed on viewModel reuses one MentionClickHandler across recompositions and
        // builds a new one only when viewModel changes.
        val onMentionClick = remember(viewModel) { MentionClickHandler(viewModel) }

        MentionRowViews.MentionRow(mention, 0L, accountName, sourceImage, onMentionClick)
    }
}
