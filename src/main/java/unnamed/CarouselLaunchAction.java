package unnamed;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.board.HomeCarouselActivity;
import flipboard.service.Section;

public final class CarouselLaunchAction implements eg5 {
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
        String title = (String) obj;
        Integer position = (Integer) obj2;
        HomeCarouselActivity.HomeCarouselDestination.SectionTargetBase sectionTargetBase = new HomeCarouselActivity.HomeCarouselDestination.SectionTargetBase(this.section.tocSection.getRemoteid());
        int initMarker = HomeCarouselActivity.INIT_MARKER;
        FlipboardActivity flipboardActivity = this.activity;
        // The trailing 8 is passed through to the intent factory unchanged.
        flipboardActivity.startActivity(HomeCarouselActivity.IntentFactory.createIntent(flipboardActivity, this.carouselTitle, sectionTargetBase, null, 8));
        return bzc.a;
    }
}
