package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.model.FeedItem
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

/**
 * Handles the overflow menu's "view on web" action for an item and logs the tap.
 */
class ItemOverflowAction(val activity: FlipboardActivity, val item: FeedItem, val section: Section) : (ActionSheetBuilder) -> Unit {

  override fun invoke(o: ActionSheetBuilder) {
    SocialActions.openSourceUrl(activity, item)
    val event = UsageEvents.buildItemEvent(
      UsageEvent.EventCategory.item,
      UsageEvent.EventAction.tap_view_on_web,
      section,
      item,
      item.service,
      -1,
    )
    // Marks the tap as coming from the layout overflow menu.
    event.set(UsageEvent.CommonEventData.nav_from, "layout_overflow")
    event.submit()
  }
}
