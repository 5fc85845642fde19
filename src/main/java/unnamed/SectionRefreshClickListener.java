/*
 * Click listener that asks FeedUpdater to refresh the section of one SectionView, with the same
 * fixed arguments on every click.
 */
package unnamed;

import android.view.View;

import flipboard.gui.section.SectionView;

public final class SectionRefreshClickListener implements View.OnClickListener {
    public final SectionView section;

    public SectionRefreshClickListener(SectionView section) {
        this.section = section;
    }

    /**
     * Any click on the bound view starts a refresh of the section.
     */
    @Override
    public final void onClick(View v) {
        flipboard.service.FeedUpdater.refreshSection(this.section.section, false, false, -1, null);
    }
}
