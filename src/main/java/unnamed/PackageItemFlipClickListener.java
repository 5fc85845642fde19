/*
 * On click, takes the holder's bound item and passes it to the share handler as an item page
 * source. The action source is built from the view model's activity, section and referrer.
 */
package unnamed;

import android.view.View;

import flipboard.gui.section.FeedActionsHandler;
import flipboard.gui.section.PageSource;
import flipboard.model.FeedItem;
import kotlin.jvm.internal.Intrinsics;

/**
 * Starts a share for the item bound to the holder.
 */
public final class PackageItemFlipClickListener implements View.OnClickListener {
    public final PackageItemViewModel model;
    public final HeaderPresenter itemHolder;

    public PackageItemFlipClickListener(PackageItemViewModel packageItemViewModel, HeaderPresenter holder) {
        this.model = packageItemViewModel;
        this.itemHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        FeedItem badge = this.itemHolder.feedItem;
        // An unbound holder throws instead of sharing.
        if (badge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("feedItem");
            throw null;
        }
        PackageItemViewModel this_ = this.model;
        // getClass here only makes a null view model fail with NullPointerException.
        this_.getClass();
        // Only the item is given; the other two source fields are null.
        PageSource.ItemSource itemSource = new PageSource.ItemSource(badge, null, null);
        FeedItem badge2 = this_.getFeedItem();
        // The promoted flag comes from the view model's own item, which is false when null, not
        // from the clicked item.
        FeedActionsHandler.handleShareAction(new ActionSource(this_.getActivity(), this_.getSection(), this_.getReferrer(), (badge2 != null) ? badge2.isPromoted() : false), itemSource);
    }
}
