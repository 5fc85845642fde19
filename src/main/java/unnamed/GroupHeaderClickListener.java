/*
 * Forwards a tap on a TV home group header to the listener as a section-link click, using the
 * header item the view holder currently holds.
 */
package unnamed;

import android.view.View;

import com.flipboard.data.models.ValidSectionLink;

import kotlin.jvm.internal.Intrinsics;

public final class GroupHeaderClickListener implements View.OnClickListener {
    public final GroupHeaderViewHolder viewHolder;
    public final TvHomeView.TvHomeListener listener;

    public GroupHeaderClickListener(GroupHeaderViewHolder viewHolder, TvHomeView.TvHomeListener listener) {
        this.viewHolder = viewHolder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // A click before the holder is bound throws the uninitialized-property exception rather than being ignored.
        ItemHeader item = this.viewHolder.groupHeaderItem;
        if (item == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groupHeaderItem");
            throw null;
        }
        ValidSectionLink sectionLink = item.getSectionLink();
        // Headers without a section link ignore the tap, so no listener call happens for them.
        if (sectionLink != null) {
            this.listener.onLinkClick(sectionLink);
        }
    }
}
