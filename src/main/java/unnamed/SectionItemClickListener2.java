/*
 * Click handler that opens a feed item's overflow menu. It finds the hosting FlipboardActivity
 * from the stored item view and builds an ActionSource for the section tagged "layout". It then
 * hands FeedActionsHandler the item, its view and three true flags.
 */
package unnamed;

import android.view.View;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.section.FeedActionsHandler;
import flipboard.gui.section.OverflowMenuSource;
import flipboard.model.FeedItem;
import flipboard.service.Section;

public final class SectionItemClickListener2 implements View.OnClickListener {
    public final FeedItemView view;
    public final Section section;
    public final FeedItem feedItem;

    public SectionItemClickListener2(FeedItemView itemView, Section section, FeedItem feedItem) {
        this.view = itemView;
        this.section = section;
        this.feedItem = feedItem;
    }

    @Override
    public final void onClick(View v) {
        FeedItemView itemView = this.view;
        // The activity is looked up from the stored item view, not from the clicked view v, which
        // is ignored.
        FlipboardActivity activity = ViewHelperKt.findActivity(itemView.getView());
        ActionSource navigationContext = new ActionSource(activity, this.section, "layout");
        FeedActionsHandler.showOverflowMenu(navigationContext, new OverflowMenuSource.OverflowMenuData(this.feedItem, itemView.getView(), true, true, true));
    }
}
