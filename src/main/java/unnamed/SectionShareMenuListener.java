/*
 * Toolbar menu listener that handles only the section share item. It starts a share of the page's
 * section, with the source labelled by whether the page shows a section cover, and reports the
 * click as consumed. Any other item returns false, leaving it for other handlers.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import flipboard.core.R;
import flipboard.gui.section.FeedActionsHandler;
import flipboard.gui.section.SectionPageView;
import flipboard.gui.section.SectionEvent;

public final class SectionShareMenuListener implements Toolbar.OnMenuItemClickListener {
    public final SectionPageView section;

    public SectionShareMenuListener(SectionPageView sectionPageView) {
        this.section = sectionPageView;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.section_share_button) {
            return false;
        }
        SectionPageView sectionPageView = this.section;
        // The source label is magazine_header when the page has a section cover and layout_nav_bar
        // otherwise. The event passed along carries the same section.
        FeedActionsHandler.share(new ActionSource(ViewHelperKt.findActivity(sectionPageView), sectionPageView.section, sectionPageView.hasSectionCover ? "magazine_header" : "layout_nav_bar"), new SectionEvent.SectionChange(sectionPageView.section));
        return true;
    }
}
