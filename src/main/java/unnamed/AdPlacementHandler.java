/*
 * Records where an ad landed among a section's pages. Called with an Ad, it adds the ad to the
 * source feed's viewed-items set and works out the placement page. It then computes how far the ad
 * drifted from its minimum spacing, logs a placement usage event, and stamps the page, the drift
 * and the section id onto the ad. A debug line with the same numbers is written only when the
 * PaginatorAdManager logger is enabled.
 */
package unnamed;

import android.util.Log;

import flipboard.gui.section.SectionPaginator;
import flipboard.model.Ad;
import flipboard.model.ItemFromServer;
import flipboard.service.PaginatorAdManager;

import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdPlacementHandler implements Function1 {
    public final SectionPaginator section;
    public final int pagesSinceLastAd;

    public AdPlacementHandler(SectionPaginator sectionPaginator, int n) {
        this.section = sectionPaginator;
        this.pagesSinceLastAd = n;
    }

    @Override
    public final Object invoke(Object object) {
        SectionPaginator paginator = this.section;
        int n = this.pagesSinceLastAd;
        Ad ad = (Ad) object;
        SectionUsageTracker sectionUsageTracker = paginator.sourceFeed;
        ad.getClass();
        SectionUsageTracker.Values sessionValues = sectionUsageTracker.getValues();
        // The viewed-items set is created on first use; as a LinkedHashSet it keeps insertion
        // order and ignores an ad that is added twice.
        if (sessionValues.getViewedItems() == null) {
            sessionValues.setViewedItems(new LinkedHashSet<>());
        }
        Set viewedItems = sectionUsageTracker.getValues().getViewedItems();
        if (viewedItems != null) {
            viewedItems.add(ad);
        }
        // Native ads keep the page number given to the constructor; all other ads use their own
        // page.
        if (!ad.isNative()) {
            n = ad.getPage();
        }
        // Content pages since the previous ad, not counting either ad's page: with lastAdPage 4
        // and page 9, n2 is 9 - 4 - 1 = 4.
        int n2 = n - paginator.adManager.lastAdPage - 1;
        // Drift is the page gap minus the ad's minimum; with n2 = 4 and min_items_before_shown 3
        // the drift is 1, and a negative drift means the ad came sooner than its minimum.
        int n3 = n2 - ad.min_items_before_shown;
        // The ad's position is passed zero-based, as getPosition() - 1.
        UsageEvents.logAdPlacement(paginator.section, n, ad.getPosition() - 1, n3, ad);
        ad.placementIndex = n;
        ad.adDrift = n3;
        ad.sectionId = paginator.section.tocSection.getRemoteid();
        Logger log = PaginatorAdManager.log;
        log.getClass();
        if (log.enabled) {
            String tag = log.getTag();
            int n4 = ad.getPosition() - 1;
            String adType = ad.ad_type;
            ItemFromServer item = ad.item;
            String itemType = item != null ? item.getType() : null;
            int minItemsBeforeShown = ad.min_items_before_shown;
            StringBuilder builder = new StringBuilder("Ad placement usage event: Ad ");
            builder.append(n4);
            builder.append(" (");
            builder.append(adType);
            builder.append(" - ");
            builder.append(itemType);
            builder.append(") at index ");
            builder.append(n);
            builder.append(", contentPagesSinceLastAd: ");
            builder.append(n2).append(",  minPagesBeforeShown: ").append(minItemsBeforeShown).append(", drift: ");
            Log.d(tag, builder.append(n3).toString());
        }
        return Unit.INSTANCE;
    }
}
