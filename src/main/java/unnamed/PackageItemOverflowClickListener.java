/*
 * Opens the presenter's bound feed item through the view model, passing the clicked view along
 * with it.
 */
package unnamed;

import android.view.View;

import flipboard.model.FeedItem;
import kotlin.jvm.internal.Intrinsics;

public final class PackageItemOverflowClickListener implements View.OnClickListener {
    public final PackageItemViewModel actions;
    public final HeaderPresenter presenter;

    /**
     * Takes the view model first and the presenter second.
     */
    public PackageItemOverflowClickListener(PackageItemViewModel packageItemViewModel, HeaderPresenter presenterHolder) {
        this.actions = packageItemViewModel;
        this.presenter = presenterHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // feedItem has to be set before any click. If it is not, this throws instead of ignoring
        // the click.
        FeedItem feedItem = this.presenter.feedItem;
        if (feedItem != null) {
            // All three boolean flags are passed as false.
            this.actions.openFeedItem(feedItem, view, false, false, false);
        } else {
            // Throws Kotlin's uninitialized-property exception, whose message names feedItem.
            Intrinsics.throwUninitializedPropertyAccessException("feedItem");
            throw null;
        }
    }
}
