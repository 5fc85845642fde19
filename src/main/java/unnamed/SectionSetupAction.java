package unnamed;

import kotlin.Unit;
import flipboard.gui.section.SectionPaginator;
import flipboard.service.AdManager2;
import kotlin.jvm.functions.Function0;

public final class SectionSetupAction implements Function0 {
    public final SectionPaginator paginator;
    public final AdManager2.PlacedAd placedAd;

    public SectionSetupAction(SectionPaginator sectionPaginator, AdManager2.PlacedAd placedAd) {
        this.paginator = sectionPaginator;
        this.placedAd = placedAd;
    }

    @Override
    public final Object invoke() {
        AdManager2.PlacedAd info = this.placedAd;
        SectionPaginator paginator = this.paginator;
        // The ad must be stored as pending before placeAd runs, so that the call picks up this ad.
        paginator.setPendingAd(info);
        paginator.placeAd();
        return Unit.INSTANCE;
    }
}
