/*
 * Opens a reader-mode bottom sheet for the current detail item and logs a usage event for the tap.
 * When a web controller, an item id and a section are all present, it bundles the reader document,
 * the reader HTML and navigation arguments into a new ReaderViewBottomSheet. It then stores the
 * sheet as the controller's extractor and shows it. Finally it subscribes to the shared
 * reader-mode event stream until that sheet is destroyed.
 */
package unnamed

import android.os.Bundle
import android.view.View
import flipboard.activities.DetailActivity
import flipboard.toolbox.usage.UsageEvent

class DetailReaderClickListener(private val activity: DetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.openedFromSearch = true
        val webController = activity.webController
        if (null != webController) {
            val section = webController.section
            val item = webController.feedItem
            val battre = webController.activity
            val isInternalNav = battre.launchedFromInsideFlipboard
            // The partner id is only taken when the launch came from a partner; otherwise null is
            // stored under that key.
            val navFrom = if (battre.fromPartner) battre.navFrom else null
            // Without an item id or a section no sheet is shown, but the usage event below is
            // still submitted.
            if (null != item.id && null != section) {
                val readerDocument = webController.readerDocument
                val readerHtml = webController.readerHtml
                val itemId = item.id
                val sectionId = section.tocSection.remoteid
                val readerViewFragment = ReaderViewBottomSheet()
                val args = Bundle()
                args.putParcelable("reader_document", readerDocument)
                args.putString("reader_html", readerHtml)
                args.putBoolean("argument_launched_from_inside_flipboard", isInternalNav)
                args.putString("argument_partner_id", navFrom)
                args.putString("argument_item_id", itemId)
                args.putString("argument_section_id", sectionId)
                readerViewFragment.arguments = args

                // Set before the subscription below, which reads the extractor back with a
                // non-null assertion.
                webController.extractor = readerViewFragment
                readerViewFragment.show(battre.supportFragmentManager, "reader_view_fragment")

                val readerEvents = ReaderModeEvents.shared.events
                // ReaderEventHandler receives each event and ReaderStreamHandler receives stream
                // errors, both bound to this web controller.
                val readerStream = readerEvents
                    .doOnNext(ReaderEventHandler(webController))
                    .doOnError(ReaderStreamHandler(webController))
                // The reader fragment was just created and assigned above.
                val fragment = webController.extractor!!
                val lifecycle = fragment.lifecycleEvents
                val untilEvent = LifecycleEvent.DESTROY
                // Ends the subscription once the reader fragment is destroyed
                val untilDestroy = lifecycle.filter { it == untilEvent }
                // Handlers stop receiving events once this sheet emits DESTROY, so a dismissed
                // sheet's handlers do not keep running.
                readerStream.takeUntil(untilDestroy).subscribe(LoggingObserver())
            }
        }

        // Checked separately from the web controller, so the tap is logged even when no sheet
        // could be opened.
        val item = activity.item
        if (null != item) {
            val event = UsageEvents.buildItemEvent(
                UsageEvent.EventCategory.general,
                UsageEvent.EventAction.tap_action,
                activity.section,
                item,
                item.service,
                -1)
            event[UsageEvent.CommonEventData.nav_from] = "detail"
            event[UsageEvent.CommonEventData.type] = UsageEvent.EventDataType.reader_mode
            event.submit()
        }
    }
}
