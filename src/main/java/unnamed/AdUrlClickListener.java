/*
 * Routes a tap on a link inside an ad item view. When the view's feed item has a Flint ad and the
 * view has a section, the ad manager opens the destination and records the click. Otherwise the
 * link goes through generic URL handling.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.section.item.AdItemView;
import flipboard.model.Ad;
import flipboard.service.PaginatorAdManager;
import flipboard.service.FlipboardUrlHandler;
import flipboard.service.Section;

public final class AdUrlClickListener implements View.OnClickListener {
    public final AdItemView view;
    public final String url;

    /**
     * The URL is kept as a string and parsed only when it is clicked.
     */
    public AdUrlClickListener(AdItemView adItemView, String str) {
        this.view = adItemView;
        this.url = str;
    }

    @Override
    public final void onClick(View view) {
        // The section and Flint ad are read on every click, so they reflect the view's current
        // item.
        AdItemView adView = this.view;
        Section section = adView.section;
        Ad flintAd = adView.feedItem.getFlintAd();
        String str = this.url;
        // Without a Flint ad or a section, the URL goes to the in-app handler first and falls back
        // to an ACTION_VIEW intent only when the handler does not take it.
        if (flintAd == null || section == null) {
            Context context = adView.getContext();
            // The handler receives the parsed URL, the string "advertisement" and fixed trailing
            // arguments.
            if (!FlipboardUrlHandler.handleUrl(context, Uri.parse(str), "advertisement", null, null, true, false)) {
                adView.getContext().startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(str)));
                return;
            }
            return;
        }
        // This path casts the view's context to FlipboardActivity, so the view must be hosted by
        // one.
        PaginatorAdManager.openAdDestination((FlipboardActivity) adView.getContext(), flintAd, section, str);
        // Click tracking is logged only on the Flint ad path, after the destination has opened.
        PaginatorAdManager.logAdClick(flintAd.click_tracking_urls, flintAd);
    }
}
