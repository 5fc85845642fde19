/*
 * On click, opens the section described by the held feed section link, launching it from the
 * carousel's context with the source "franchise_more".
 */
package unnamed;

import android.view.View;

import flipboard.gui.CarouselView;
import flipboard.gui.section.SectionFragmentBuilder;
import flipboard.model.FeedSectionLink;

public final class FranchiseMoreClickListener implements View.OnClickListener {
    public final CarouselView carousel;
    public final FeedSectionLink feedSectionLink;

    public FranchiseMoreClickListener(CarouselView carousel, FeedSectionLink feedSectionLink) {
        this.carousel = carousel;
        this.feedSectionLink = feedSectionLink;
    }

    @Override
    public final void onClick(View view) {
        int position = CarouselView.INITIAL_POSITION;
        FeedSectionLink link = this.feedSectionLink;
        CarouselView carousel = this.carousel;
        // A new builder is created from the link on every click, so repeated taps launch the
        // section again each time.
        SectionFragmentBuilder.fromFeedSectionLink(link).launch(carousel.getContext(), "franchise_more");
    }

}
