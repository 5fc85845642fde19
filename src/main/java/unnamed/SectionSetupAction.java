/*
 * Deferred action that hands a placed ad to a section paginator. The ad is recorded as pending
 * first and placeAd is called after, so that call runs with this ad already set.
 */
package unnamed;

import kotlin.Unit;
import flipboard.gui.section.SectionPaginator;
import flipboard.service.PaginatorAdManager;
import kotlin.jvm.functions.Function0;

public final class SectionSetupAction implements Function0 {
    public final SectionPaginator paginator;
    public final PaginatorAdManager.PlacedAd placedAd;

    public SectionSetupAction(SectionPaginator sectionPaginator, PaginatorAdManager.PlacedAd placedAd) {
        this.paginator = sectionPaginator;
        this.placedAd = placedAd;
    }

    @Override
    public final Object invoke() {
        PaginatorAdManager.PlacedAd info = this.placedAd;
        SectionPaginator paginator = this.paginator;
        paginator.setPendingAd(info);
        paginator.placeAd();
        return Unit.INSTANCE;
    }
}
