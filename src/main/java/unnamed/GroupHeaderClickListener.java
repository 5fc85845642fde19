package unnamed;

import android.view.View;

import com.flipboard.data.models.ValidSectionLink;

public final class GroupHeaderClickListener implements View.OnClickListener {
    public final GroupHeaderViewHolder viewHolder;
    public final TvHomeView.TvHomeListener listener;

    public GroupHeaderClickListener(GroupHeaderViewHolder viewHolder, TvHomeView.TvHomeListener listener) {
        this.viewHolder = viewHolder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // A click before the holder is bound fails through al6.f rather than being ignored.
        GroupHeaderItem item = this.viewHolder.groupHeaderItem;
        if (item == null) {
            al6.f("groupHeaderItem");
            throw null;
        }
        ValidSectionLink sectionLink = item.sectionLink;
        // Headers without a section link are silently non-clickable.
        if (sectionLink != null) {
            this.listener.onSectionClick(sectionLink);
        }
    }
}
