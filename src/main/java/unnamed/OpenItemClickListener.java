/*
 * Binds a native ad view to its section and feed item so that a click can open the ad report
 * dialog for that item.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import flipboard.model.FeedItem;
import flipboard.service.Section;

/**
 * Shows the ad report dialog for the item when the owner view is clicked.
 */
public final class OpenItemClickListener implements View.OnClickListener {
    public final ConstructedNativeAdView owner;
    public final Section section;
    public final FeedItem item;

    public OpenItemClickListener(ConstructedNativeAdView owner, Section section, FeedItem item) {
        this.owner = owner;
        this.section = section;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        // The dialog gets the owner view and its context, not the clicked view passed to onClick,
        // so every click opens the same dialog for the owner.
        View view = this.owner;
        Context context = view.getContext();
        AdHelper.showAdReportDialog(context, section, item, view);
    }
}
