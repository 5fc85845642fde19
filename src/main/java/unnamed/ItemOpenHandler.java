/*
 * One-argument callback that ignores its argument and opens the stored feed item from the stored
 * section in the stored activity through ItemOpener.open, then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import flipboard.activities.FlipboardActivity;
import flipboard.model.FeedItem;
import flipboard.service.Section;
import kotlin.jvm.functions.Function1;

public final class ItemOpenHandler implements Function1 {
    public final FlipboardActivity activity;
    public final FeedItem feedItem;
    public final Section section;

    public ItemOpenHandler(FlipboardActivity flipboardActivity, FeedItem feedItem, Section section) {
        this.activity = flipboardActivity;
        this.feedItem = feedItem;
        this.section = section;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is never read, so whatever value the caller passes opens the same item.
        ItemOpener.open(this.activity, this.feedItem, this.section);
        return Unit.INSTANCE;
    }
}
