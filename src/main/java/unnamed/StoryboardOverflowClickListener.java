/*
 * A click listener for a storyboard item's overflow button. It builds an action source from the
 * host view's activity and the section, then opens the overflow menu for the stored feed item,
 * anchored on the host's view.
 */
package unnamed;

import android.view.View;

import flipboard.gui.section.FeedActionsHandler;
import flipboard.gui.section.OverflowMenuSource;
import flipboard.model.FeedItem;
import flipboard.service.Section;

public final class StoryboardOverflowClickListener implements View.OnClickListener {
    public final FeedItem feedItem;
    public final FeedItemView sectionHost;
    public final Section section;

    public StoryboardOverflowClickListener(FeedItemView sectionHost, Section section, FeedItem feedItem) {
        this.sectionHost = sectionHost;
        this.section = section;
        this.feedItem = feedItem;
    }

    @Override
    public final void onClick(View view) {
        // The host's view is read when the click happens, so the menu uses whatever view the host
        // returns at that moment, not the one it had at construction.
        FeedItemView host = this.sectionHost;
        // Opens the item action menu for this feed item, using the host's activity and view.
        FeedActionsHandler.showOverflowMenu(new ActionSource(ViewHelperKt.findActivity(host.getView()), this.section, "layout"), new OverflowMenuSource.OverflowMenuData(this.feedItem, host.getView(), true, true, true));
    }
}
