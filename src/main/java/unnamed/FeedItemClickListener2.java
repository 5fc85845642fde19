package unnamed;

import android.view.View;

import flipboard.gui.section.FeedActionsHandler;
import flipboard.gui.section.ItemActionMenu;
import flipboard.model.FeedItem;
import flipboard.service.Section;

public final class FeedItemClickListener2 implements View.OnClickListener {
    public final FeedItem feedItem;
    public final SectionHostView sectionHost;
    public final Section section;

    public FeedItemClickListener2(SectionHostView sectionHost, Section section, FeedItem feedItem) {
        this.sectionHost = sectionHost;
        this.section = section;
        this.feedItem = feedItem;
    }

    @Override
    public final void onClick(View view) {
        SectionHostView host = this.sectionHost;
        // Opens the item action menu for this feed item, using the host's activity and view.
        FeedActionsHandler.open(new SectionNavigation(ViewHelperKt.findActivity(host), this.section, "layout", false, 24), new ItemActionMenu.Options(this.feedItem, host.getView(), true, true, true));
    }
}
