/*
 * Shares the feed item bound to the stored presenter. The item is wrapped in a section item-change
 * event and passed to the share handler, together with an action source built from the view model.
 */
package unnamed;

import android.view.View;

import flipboard.gui.section.FeedActionsHandler;
import flipboard.gui.section.SectionEvent;
import flipboard.model.FeedItem;
import flipboard.service.Section;
import kotlin.jvm.internal.Intrinsics;

public final class PackageItemShareClickListener implements View.OnClickListener {
    /**
     * Despite its name, this field holds the presenter, and it is the presenter's own feedItem
     * that is read on click.
     */
    public final HeaderPresenter feedItem;
    public final PackageItemViewModel itemView;

    public PackageItemShareClickListener(PackageItemViewModel packageItemViewModel, HeaderPresenter attributionBinder) {
        this.itemView = packageItemViewModel;
        this.feedItem = attributionBinder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FeedItem feedItem = this.feedItem.feedItem;
        // A missing feedItem aborts the click and nothing is shared.
        if (feedItem == null) {
            // Instead of returning quietly, this throws UninitializedPropertyAccessException
            // naming feedItem.
            Intrinsics.throwUninitializedPropertyAccessException("feedItem");
            throw null;
        }
        PackageItemViewModel packageItemViewModel = this.itemView;
        // getClass only makes a null view model fail with NullPointerException.
        packageItemViewModel.getClass();
        Section section = packageItemViewModel.getSection();
        String referrer = packageItemViewModel.getReferrer();
        FeedItem promotedItem = packageItemViewModel.getFeedItem();
        // The shared item comes from the binder, while the promoted flag comes from the view
        // model's own feedItem. The flag is false when that item is null.
        FeedActionsHandler.share(new ActionSource(packageItemViewModel.getActivity(), section, referrer, promotedItem != null ? promotedItem.isPromoted() : false), new SectionEvent.ItemChange(feedItem));
    }
}
