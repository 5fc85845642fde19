/*
 * On click, opens the section for a feed item's author and tags the launch with the
 * "notification_list" source. The item's author section link is used when present. Otherwise a
 * section id is built from the item's user id and service.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import flipboard.gui.section.SectionFragmentBuilder;
import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.service.Section;

public final class AuthorSectionClickListener implements View.OnClickListener {
    public final Context context;
    public final FeedItem item;

    /**
     * The view holder argument is not stored.
     */
    public AuthorSectionClickListener(ItemViewModel.ItemViewHolder itemViewHolder, Context context, FeedItem item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        FeedItem item = this.item;
        FeedSectionLink authorSectionLink = item.getAuthorSectionLink();
        Context context = this.context;
        if (authorSectionLink != null) {
            SectionFragmentBuilder.fromFeedSectionLink(authorSectionLink).launch(context, "notification_list");
            return;
        }
        String userid = item.getUserid();
        String service = item.getService();
        // If there is no link and either the user id or the service is null, the click does
        // nothing.
        if (userid != null && service != null) {
            Section.Companion companion = Section.Companion;
            SectionFragmentBuilder.fromSectionId(Section.sectionIdForUserid(userid, service)).launch(context, "notification_list");
        }
    }
}
