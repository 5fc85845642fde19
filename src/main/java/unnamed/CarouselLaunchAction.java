/*
 * Kotlin two-argument callback that starts the home carousel screen for the section it was built
 * with, titles it with the stored carousel title, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import flipboard.activities.FlipboardActivity;
import flipboard.gui.board.HomeCarouselActivity;
import flipboard.service.Section;

public final class CarouselLaunchAction implements Function2 {
    public final FlipboardActivity activity;
    public final String carouselTitle;
    public final Section section;

    public CarouselLaunchAction(FlipboardActivity flipboardActivity, Section section, String carouselTitle) {
        this.section = section;
        this.activity = flipboardActivity;
        this.carouselTitle = carouselTitle;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are cast, so a non-String or non-Integer argument throws
        // ClassCastException.
        String title = (String) obj;
        Integer position = (Integer) obj2;
        // The carousel destination is keyed by the remote id of the section's TOC entry, so a
        // section with a null tocSection throws NullPointerException here.
        HomeCarouselActivity.HomeCarouselDestination.SectionTarget sectionTargetBase = new HomeCarouselActivity.HomeCarouselDestination.SectionTarget(this.section.tocSection.getRemoteid());
        HomeCarouselActivity.IntentFactory initMarker = HomeCarouselActivity.IntentFactory;
        FlipboardActivity flipboardActivity = this.activity;
        // No target section id is passed.
        flipboardActivity.startActivity(HomeCarouselActivity.IntentFactory.createIntent(flipboardActivity, this.carouselTitle, sectionTargetBase, null));
        return Unit.INSTANCE;
    }
}
