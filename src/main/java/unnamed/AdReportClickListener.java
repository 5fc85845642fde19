/*
 * Bridges a click to AdHelper's report dialog. The listener keeps the context, video ad view and
 * anchor given at construction, and each click passes them to showAdReportDialog together with the
 * holder's current section and ad item.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import flipboard.gui.PersistentVideoAdView;
import flipboard.model.FeedItem;
import flipboard.service.Section;

/**
 * Click handler that opens the ad report dialog for the ad currently held by the given video ad
 * view, anchored to the view passed in at construction.
 */
public final class AdReportClickListener implements View.OnClickListener {
    public final Context context;
    public final PersistentVideoAdView adHolder;
    public final View view;

    /**
     * Arguments are stored without checks, so a null holder only surfaces when onClick reads its
     * fields.
     */
    public AdReportClickListener(Context ctx, PersistentVideoAdView holder, View anchorView) {
        this.context = ctx;
        this.adHolder = holder;
        this.view = anchorView;
    }

    @Override
    public final void onClick(View it) {
        AdHelper adHelper = AdHelper.INSTANCE;
        // Section and ad item are read at click time, so the dialog reports whatever ad the holder
        // shows when tapped.
        Section section = adHolder.currentSection;
        FeedItem adItem = adHolder.adItem;
        adHelper.showAdReportDialog(context, section, adItem, view);
    }
}
