package unnamed

import android.content.Context
import flipboard.model.FeedItem
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

class CopyrightReportAction(val context: Context, val item: FeedItem, val section: Section, val navFrom: String): (ActionSheetBuilder) -> Unit {
	override fun invoke(scope: ActionSheetBuilder) {
		val usage = UsageEvents.buildItemEvent(UsageEvent.EventCategory.item, UsageEvent.EventAction.report, section, item, null, -1)
		usage.set(UsageEvent.CommonEventData.success, 1)
		usage.set(UsageEvent.CommonEventData.nav_from, navFrom)
		usage.set(UsageEvent.CommonEventData.target_id, "infringe_copyright")
		// The event is submitted before the page opens, so it is recorded even if opening the URL
		// fails.
		usage.submit()
		val title = context.getString(flipboard.core.R.string.legal_web_page_copyright)
		val config = ConfigLoader.getConfig()
		IntentFactory.openUrlFragment(context, title, config.CopyrightUrl, navFrom)
	}
}
