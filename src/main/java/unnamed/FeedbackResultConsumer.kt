/*
 * Turns a feed action result into feedback for the user. Disinterest, off-topic and paywall
 * reports get a thank-you snackbar, and flagged items get a snackbar saying the item was marked
 * inappropriate. Muting a source shows a banner naming the source domain, with a dismiss button
 * and an undo button. Any other reason, including null, shows nothing.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import android.view.View
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.model.ItemFromServer
import flipboard.service.AppUser
import flipboard.service.AppUser.FeedActionResult
import flipboard.service.AppUser.FeedbackReason

class FeedbackResultConsumer<T : Any>(
    val hostView: View,
    val activity: FlipboardActivity,
    val feedService: AppUser
) : Consumer<T> {
    override fun accept(o: T) {
        // The emitted value must be a FeedActionResult; anything else throws ClassCastException.
        val result = o as FeedActionResult
        // A null reason matches no branch and falls to the empty else.
        val reason = result.reason as FeedbackReason?
        val item: ItemFromServer = result.item
        when (reason) {
            FeedbackReason.DISINTEREST,
            FeedbackReason.OFF_TOPIC,
            FeedbackReason.REPORT_PAYWALL -> {
                FeedKeyUtil.showSnackbar(
                    hostView,
                    activity,
                    R.string.thank_you_feedback
                )
            }

            FeedbackReason.FLAGGED_ITEM -> {
                FeedKeyUtil.showSnackbar(
                    hostView,
                    activity,
                    R.string.hidden_item_text_marked_inappropriate
                )
            }

            FeedbackReason.MUTED_ITEM -> {
                // The title and subtitle are both formatted with the item's source domain.
                val banner = MessageBanner.make(
                    activity,
                    StringFormatter.format(
                        activity.getString(R.string.source_muted_title_format),
                        item.sourceDomain
                    ),
                    StringFormatter.format(
                        activity.getString(R.string.source_muted_subtitle_format),
                        item.sourceDomain
                    )
                )
                banner.addButton(R.string.hint_flip_directions_dismiss, null)
                // Undo calls feedService to unmute the same source domain that was just muted.
                banner.addLabeledButton(
                    banner.context.getString(R.string.undo_button),
                    { feedService.unmuteDomain(item.sourceDomain) }
                )
                banner.show()
            }

            else -> {}
        }
    }
}
