/*
 * On click, calls the shared share handler with two sources. The action source is built from the
 * activity, the section and the fixed tag "layout". The page source is built from the feed item,
 * null and the item's topic name.
 */
package unnamed;

import android.view.View;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.section.FeedActionsHandler;
import flipboard.gui.section.PageSource;
import flipboard.gui.section.item.AlbumItemView;
import flipboard.model.FeedItem;
import flipboard.service.Section;

/**
 * Click listener that opens the share action for a feed item, using its topic name as the page
 * source label.
 */
public final class ItemShareClickListener implements View.OnClickListener {
    public final FlipboardActivity activity;
    public final Section section;
    public final FeedItem feedItem;

    /**
     * The constructor takes the item before the section, while the fields list the section first,
     * so callers must keep the argument order.
     */
    public ItemShareClickListener(FlipboardActivity activity, FeedItem feedItem, Section section) {
        this.activity = activity;
        this.section = section;
        this.feedItem = feedItem;
    }

    @Override
    public final void onClick(View view) {
        int i = AlbumItemView.ZERO;
        FeedActionsHandler.handleShareAction(
            new ActionSource(activity, section, "layout"),
            new PageSource.ItemSource(this.feedItem, null, this.feedItem.getTopicName())
        );
    }
}
