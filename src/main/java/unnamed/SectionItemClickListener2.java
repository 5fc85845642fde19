package unnamed;

import android.view.View;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.section.ItemOpener;
import flipboard.gui.section.SectionNavigation;
import flipboard.model.FeedItem;
import flipboard.service.Section;

/**
 * Opens the feed item from this layout view within the section.
 */
public final class SectionItemClickListener2 implements View.OnClickListener {
    public final ItemLayoutView view;
    public final Section section;
    public final FeedItem feedItem;

    public SectionItemClickListener2(ItemLayoutView itemView, Section section, FeedItem feedItem) {
        this.view = itemView;
        this.section = section;
        this.feedItem = feedItem;
    }

    @Override
    public final void onClick(View v) {
        ItemLayoutView itemView = this.view;
        // The activity is found from the view's hierarchy, not passed in.
        FlipboardActivity activity = ViewHelperKt.findActivity(itemView);
        NavigationContext navigationContext = new NavigationContext(activity, this.section, "layout", false, 24);
        // The three true flags are fixed for every click from this view.
        SectionNavigation.openItem(navigationContext, new ItemOpener.Request(this.feedItem, itemView.getView(), true, true, true));
    }
}
