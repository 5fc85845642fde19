/*
 * On a click, opens the dialog for hiding a franchise in a carousel. It passes the clicked item,
 * its section link, the section and the label currently shown in the text view.
 */
package unnamed;

import android.view.View;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.CarouselView;
import flipboard.gui.FLTextView;
import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.service.Section;

public final class CarouselItemClickListener implements View.OnClickListener {
    public final CarouselView carousel;
    public final Section section;
    public final FeedItem item;
    public final FeedSectionLink link;
    public final FLTextView textView;

    public CarouselItemClickListener(CarouselView carouselView, Section section, FeedItem item, FeedSectionLink link, FLTextView textView) {
        this.carousel = carouselView;
        this.section = section;
        this.item = item;
        this.link = link;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        // The carousel's context is cast to FlipboardActivity, so the carousel must be hosted in
        // one. The label is read at click time, so later text changes are used.
        SectionActions.showHideFranchiseDialog((FlipboardActivity) this.carousel.getContext()
                , this.item, this.link, this.section, this.textView.getText().toString());
    }
}
