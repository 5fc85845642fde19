/*
 * Reads the holder's main item at click time, not at construction, so it follows whatever item the
 * holder shows when tapped.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.flipboard.data.models.ValidSectionLink;

/**
 * Opens the section link of the card's main item, if the item has one.
 */
public final class CarouselCoverLinkClickListener implements View.OnClickListener {
    public final HomeCarouselCoverHolder holder;

    public CarouselCoverLinkClickListener(HomeCarouselCoverHolder homeCarouselCoverHolder) {
        this.holder = homeCarouselCoverHolder;
    }

    @Override
    public final void onClick(View view) {
        FeedItemInfo feedItemInfo = this.holder.mainItem;
        if (feedItemInfo == null) {
            // mainItem must be set before the first click; if it is not, this throws.
            Intrinsics.throwUninitializedPropertyAccessException("mainItem");
            // Never reached, because the call above always throws; it only marks that the branch
            // ends.
            throw null;
        }
        ValidSectionLink sectionLink = feedItemInfo.getSectionLink();
        // An item without a section link makes the click do nothing.
        if (sectionLink != null) {
            PackageItemViewModel.openSectionLink(this.holder.getActions(), sectionLink);
        }
    }
}
