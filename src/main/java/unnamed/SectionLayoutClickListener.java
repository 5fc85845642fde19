/*
 * Click handler that starts the share action for a feed item, building the action source from the
 * presenter view's activity and the section, and the page source from the item and its topic name.
 */
package unnamed;

import android.view.View;

import flipboard.gui.section.FeedActionsHandler;
import flipboard.gui.section.PageSource;
import flipboard.model.FeedItem;
import flipboard.service.Section;

/** OnClickListener for section's layout. */
public final class SectionLayoutClickListener implements View.OnClickListener {
  public final View presenter;
  public final Section section;
  public final FeedItem feedItem;

  public SectionLayoutClickListener(
      View presenter, Section section, FeedItem feedItem) {
    this.presenter = presenter;
    this.section = section;
    this.feedItem = feedItem;
  }

  @Override
  public final void onClick(View v) {
    // The source is tagged "layout" with fixed flags false and true, and only the presenter is
    // used, not the clicked view.
    FeedActionsHandler.handleShareAction(
        new ActionSource(
            ViewHelperKt.findActivity(presenter),
            this.section,
            "layout",
            false,
            true),
        new PageSource.ItemSource(feedItem, null, feedItem.getTopicName()));
  }
}
