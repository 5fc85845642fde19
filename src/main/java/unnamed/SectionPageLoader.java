/*
 * Records a newly placed ad on the paginator's ad manager: clears the pending next ad, makes this
 * placement the last one, files it in the placement index by slot, and then adds its ad group to
 * the section.
 */
package unnamed;

import flipboard.gui.section.SectionPaginator;
import flipboard.model.Ad;
import flipboard.service.PaginatorAdManager;

import java.util.TreeMap;

public final class SectionPageLoader implements io.reactivex.rxjava3.functions.Action {
    public final SectionPaginator section;
    public final PaginatorAdManager.PlacedAd pageResult;

    public SectionPageLoader(SectionPaginator section, PaginatorAdManager.PlacedAd pageResult) {
        this.section = section;
        this.pageResult = pageResult;
    }

    @Override
    public final void run() {
        SectionPaginator section = this.section;
        PaginatorAdManager.PlacedAd pageResult = this.pageResult;
        PaginatorAdManager adManager = section.adManager;
        adManager.nextAd = null;
        adManager.lastPlacedAd = pageResult.ad;
        PaginatorAdManager.PlacementIndex placedAds = adManager.placementIndex;
        // Read after lastPlacedAd is assigned, so this is the page of this placement's ad.
        int page = adManager.lastPlacedAd.getPage();
        Ad.Asset asset = pageResult.asset;
        TreeMap<Integer, PaginatorAdManager.PlacedAd> byPosition = placedAds.placements;
        // Each page has two slots: the odd one without an asset, the even one with.
        if (asset == null) {
            byPosition.put(page * 2 - 1, pageResult);
        } else {
            byPosition.put(page * 2, pageResult);
        }
        section.addAdGroup(pageResult);
    }
}
