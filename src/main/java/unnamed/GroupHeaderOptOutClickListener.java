/*
 * Click handler on a package group header that opens the hide-franchise dialog for the group's
 * opt-out section link, using the view model's activity and section. Nothing happens if the group
 * has no name or the item has no opt-out link.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.service.Section;
import flipboard.activities.FlipboardActivity;

public final class GroupHeaderOptOutClickListener implements View.OnClickListener {
    public final PackageGroupHeaderViewHolder holder;

    public GroupHeaderOptOutClickListener(PackageGroupHeaderViewHolder packageGroupHeaderViewHolder) {
        this.holder = packageGroupHeaderViewHolder;
    }

    @Override
    public final void onClick(View v) {
        PackageGroupHeaderViewHolder packageGroupHeaderViewHolder = this.holder;
        PackageItemViewModel packageItemViewModel = packageGroupHeaderViewHolder.getCallback();
        GroupHeaderItem headerItem = packageGroupHeaderViewHolder.groupHeaderItem;
        // groupHeaderItem must be bound before a click; otherwise the Kotlin
        // uninitialized-property exception is thrown.
        if (headerItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groupHeaderItem");
            throw null;
        }
        GroupSectionLink groupSectionLink = headerItem.groupSectionLink;
        // These getClass calls throw NullPointerException when the view model or the section link
        // is null.
        packageItemViewModel.getClass();
        groupSectionLink.getClass();
        String str = groupSectionLink.getGroupName();
        SectionItemRequest sectionItemRequest = groupSectionLink.data;
        // The request's item is cast to FeedItem, and that same item is passed on to the dialog.
        FeedSectionLink optOutSectionLink = ((FeedItem) sectionItemRequest.item).getOptOutSectionLink();
        if (str == null || optOutSectionLink == null) {
            return;
        }
        FlipboardActivity activity = packageItemViewModel.getActivity();
        Section section = packageItemViewModel.getSection();
        SectionActions.showHideFranchiseDialog(activity, (FeedItem) sectionItemRequest.item, optOutSectionLink, section, str);
    }
}
