/*
 * Handles the buttons of a dialog that confirms flagging a feed item. Cancel and dismiss only call
 * the current-view listener. A positive click may add the item's source URL to the user's hidden
 * URLs, then emits a FLAGGED_ITEM feed action event and sends a flag request in the background.
 * Finally it calls the flag listener.
 */
package unnamed

import android.view.View
import flipboard.model.FeedItem
import flipboard.model.flapresponse.FlipboardBaseResponse
import flipboard.service.AppUser
import flipboard.service.FlipboardManager
import flipboard.service.HiddenUrlAdder
import flipboard.service.Section
import androidx.fragment.app.DialogFragment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class FeedItemFlagAction constructor(val reportToServer: Boolean, val item: FeedItem,
                                    val section: Section?, val reportSource: String?,
                                    val onFlagListener: View.OnClickListener,
                                    val currentViewDialogListener: View.OnClickListener) : DialogListener() {
    override fun onCanceled(fragment: DialogFragment) {
        currentViewDialogListener.onClick(null)
    }

    override fun onDismissed(result: DialogFragment) {
        currentViewDialogListener.onClick(null)
    }

    override fun onPositiveButtonClicked(fragment: DialogFragment) {
        if (reportToServer) {
            val account = FlipboardManager.instance.currentUser
            val url = item.sourceURL
            if (url != null) {
                account.update(HiddenUrlAdder(account, url, item))
            }
        }
        FlipboardManager.instance.currentUser.feedActionEvents.subject.onNext(AppUser.FeedActionResult(AppUser.FeedbackReason.FLAGGED_ITEM, item))

        // Prefers the item's own report section id and falls back to the section's TOC remote id;
        // it stays null when both are missing.
        var sectionId = item.sectionIdToReportWhenFlagged
        if (sectionId == null) {
            sectionId = if (section != null) section.tocSection.remoteid else null
        }
        val itemId = item.socialActivityId
        var flagObservable: Observable<FlipboardBaseResponse>
        // Section covers are flagged by section id alone, while other items also send the social
        // activity id and source URL.
        if (item.isSectionCover()) {
            flagObservable = FlipboardManager.instance.apiClient.getService().flagItem(sectionId, reportSource)
        }
        else {
            var reportSrc = reportSource
            // Group sections replace the given report source.
            if (section != null && section.isGroup()) {
                reportSrc = "reportGroupPost"
            }
            flagObservable = FlipboardManager.instance.apiClient.getService().flagItem(itemId, sectionId, item.sourceURL, reportSrc)
        }

        // The result is only logged, by the success and failure consumers.
        flagObservable.subscribeOn(Schedulers.io()).doOnNext(
                FlagSuccessConsumer(itemId))
                .doOnError(FlagFailureConsumer(
                        itemId)).subscribeQuietly()

        // Runs right after subscribing, so it does not wait for the request to finish.
        onFlagListener.onClick(null)
    }
}
