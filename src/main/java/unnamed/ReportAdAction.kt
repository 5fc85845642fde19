/*
 * Builds and sends an ad report, then records it for the report sheet's exit event. A click object
 * calls report with a ReportReason and a screenshot flag. report gathers the ad's identifiers into
 * an AdReportingBody and posts it without waiting. It then writes the reason into the shared exit
 * event, sets the shared ToxicWarningState to true and dismisses the sheet. ReportDismissListener
 * later reads that state and submits the event, so both must be built with the same event and
 * state objects.
 */
package unnamed

import android.content.Context
import android.view.View
import flipboard.model.AdReportingBody
import flipboard.model.FeedItem
import flipboard.model.flapresponse.AdReportResponse
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Sends the ad report picked in the report sheet; [reported] and the held [exitEvent] tell the
 * sheet's dismiss listener that a report was made and why.
 */
class ReportAdAction(
    context: Context,
    private val sheet: ActionSheetBuilder,
    private val section: Section?,
    private val item: FeedItem,
    private val adView: View,
    private val exitEvent: UsageEvent,
    private val reported: ToxicWarningState,
) {
    fun report(reason: ReportReason, includeScreenshot: Boolean) {
        val ad = item.flintAd
        // Every ad field tolerates a missing flintAd by becoming null. server is SERVER_FLINT only
        // when flint_ad_id is set, and SERVER_GAM otherwise.
        val body = AdReportingBody(
            title = item.title,
            summary = item.excerptText,
            advertiser = item.authorDisplayName,
            network = ad?.mediationAdapterClassName,
            imageURL = item.getImageUrl(),
            clickURL = item.sourceURL,
            impressionURL = ad?.impression_tracking_urls?.firstOrNull(),
            itemType = item.type,
            server = if (ad?.flint_ad_id != null) AdReportingBody.SERVER_FLINT else AdReportingBody.SERVER_GAM,
            flintAdId = ad?.flint_ad_id,
            flintOrderId = ad?.orderId,
            gamUnitID = item.dfp_unit_id,
            templateId = item.dfpNativeCustomTemplateAd?.customFormatId,
            lineItemID = ad?.lineItemId,
            creativeId = ad?.creativeId,
            gamResponseId = ad?.gamResponseId,
        )
        // The request runs on an IO thread and doOnNext hands each response to AdReportConsumer.
        // The lines below run at once, without waiting for the server.
        FlipboardManager.instance.apiClient.getService()
            .flagAd(ad?.queryId?.toString(), section?.remoteid, reason.name, includeScreenshot, JsonHelper.toJson(body))
            .subscribeOn(Schedulers.io())
            .doOnNext(AdReportConsumer<AdReportResponse>(body, includeScreenshot, adView, item, reason))
            .subscribe(LoggingObserver())
        exitEvent.set(UsageEvent.CommonEventData.target_id, reason.name)
        // This is set before the sheet is dismissed, so the dismiss listener submits the event
        // with success 1.
        reported.value = true
        sheet.dismiss()
    }
}

/**
 * In each click object, any non-zero includeScreenshot asks for a screenshot, so 1 gives true and
 * 0 gives false.
 */
class ReportDeceptiveClick(private val action: ReportAdAction, private val includeScreenshot: Int) : (ActionSheetBuilder) -> Unit {
    override fun invoke(sheet: ActionSheetBuilder) = action.report(ReportReason.deceptive, includeScreenshot != 0)
}

class ReportBrokenClick(private val action: ReportAdAction, private val includeScreenshot: Int) : (ActionSheetBuilder) -> Unit {
    override fun invoke(sheet: ActionSheetBuilder) = action.report(ReportReason.broken, includeScreenshot != 0)
}

class ReportIrrelevantClick(private val action: ReportAdAction, private val includeScreenshot: Int) : (ActionSheetBuilder) -> Unit {
    override fun invoke(sheet: ActionSheetBuilder) = action.report(ReportReason.irrelevant, includeScreenshot != 0)
}

class ReportInappropriateClick(private val action: ReportAdAction, private val includeScreenshot: Int) : (ActionSheetBuilder) -> Unit {
    override fun invoke(sheet: ActionSheetBuilder) = action.report(ReportReason.inappropriate, includeScreenshot != 0)
}

/**
 * Scam reports never include a screenshot.
 */
class ReportScamClick(private val action: ReportAdAction) : (ActionSheetBuilder) -> Unit {
    override fun invoke(sheet: ActionSheetBuilder) = action.report(ReportReason.scam, false)
}
