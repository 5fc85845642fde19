/*
 * Builds a usage event for a feed item from a category, an action, a section id and an item id.
 * The section is looked up among the current user's sections, and the item is looked up within
 * that section.
 */
package unnamed;

import flipboard.model.FeedItem;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;

public final class ItemUsageEventFactory implements QuadFunction {
    @Override
    public final Object apply(Object object, Object object2, Object object3, Object object4) {
        UsageEvent.EventCategory category = (UsageEvent.EventCategory)object;
        UsageEvent.EventAction action = (UsageEvent.EventAction)object2;
        String sectionId = (String)object3;
        String feedItemId = (String)object4;
        // These getClass calls reject any null argument with a NullPointerException before any
        // lookup runs.
        category.getClass();
        action.getClass();
        sectionId.getClass();
        feedItemId.getClass();
        FlipboardManager flipboardManager = FlipboardManager.instance;
        flipboardManager.getClass();
        Section section = flipboardManager.getCurrentUser().findSection(sectionId);
        FeedItem feedItem = section.getItem(feedItemId);
        // Returns null when the section has no item with that id; if findSection returns null, the
        // getItem call fails instead.
        UsageEvent usageEvent = feedItem != null ? UsageEvents.buildItemEvent(category, action, section, feedItem, feedItem.getService(), -1) : null;
        return usageEvent;
    }
}
