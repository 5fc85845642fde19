/*
 * Click handler for a feed header that opens the show/hide franchise dialog for the bound item,
 * section link, section and source. The context comes from the view holder's itemView, not from
 * the clicked view. Nothing happens when no section was supplied.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.service.Section;

public final class SectionHeaderClickListener implements View.OnClickListener {
    public final FeedHeaderProfileViewHolder view;
    public final Section section;
    public final FeedItem item;
    public final FeedSectionLink sectionLink;
    public final String source;

    public SectionHeaderClickListener(FeedHeaderProfileViewHolder view, Section section, FeedItem item, FeedSectionLink sectionLink, String source) {
        this.view = view;
        this.section = section;
        this.item = item;
        this.sectionLink = sectionLink;
        this.source = source;
    }

    @Override
    public final void onClick(View view) {
        if (this.section != null) {
            Context context = this.view.itemView.getContext();
            SectionActions.showHideFranchiseDialog(context, this.item, this.sectionLink, this.section, this.source);
        }
    }

}
