/*
 * An action sheet callback that reports an item for trademark infringement. It submits an item
 * report usage event, then opens the trademark URL from the loaded config in a web fragment titled
 * by a string resource.
 */
package unnamed

import android.content.Context
import flipboard.model.FeedItem
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

class TrademarkReportAction(
    @JvmField val context: Context,
    @JvmField val feedItem: FeedItem,
    @JvmField val section: Section,
    @JvmField val navFrom: String,
) : Function1<ActionSheetBuilder, Unit> {

    override fun invoke(scope: ActionSheetBuilder) {
        val usageEvent = UsageEvents.buildItemEvent(
            UsageEvent.EventCategory.item, UsageEvent.EventAction.report, section,
            feedItem, null, -1
        )
        // The event is marked successful and tagged with the navigation source and the infringe_ip
        // target before it is submitted.
        usageEvent.set(UsageEvent.CommonEventData.success, 1)
        usageEvent.set(UsageEvent.CommonEventData.nav_from, navFrom)
        usageEvent.set(UsageEvent.CommonEventData.target_id, "infringe_ip")
        usageEvent.submit()
        IntentFactory.openUrlFragment(
            context,
            context.getString(flipboard.core.R.string.legal_web_page_trademark),
            ConfigLoader.getConfig().TrademarkUrl,
            navFrom
        )
    }
}
