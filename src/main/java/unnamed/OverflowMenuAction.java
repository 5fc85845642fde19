/*
 * Action-sheet handler for an overflow menu. It toggles the like state of the captured feed item
 * through SocialActions, passing the item's service and the anchor view.
 */
package unnamed;

import flipboard.activities.FlipboardActivity;
import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import flipboard.model.FeedItem;
import flipboard.service.Section;

public final class OverflowMenuAction implements Function1 {

    public final FlipboardActivity activity;
    public final Section section;
    public final FeedItem feedItem;
    public final View anchorView;

    public OverflowMenuAction(FlipboardActivity activity, Section section, FeedItem feedItem, View anchorView) {
        this.activity = activity;
        this.section = section;
        this.feedItem = feedItem;
        this.anchorView = anchorView;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast only confirms the argument is an ActionSheetBuilder; the builder is not used
        // afterwards. Any other type throws ClassCastException.
        obj = (ActionSheetBuilder) obj;
        FlipboardActivity activity = this.activity;
        FeedItem feedItem = this.feedItem;
        // The service is read before the section check. A null feed item therefore throws even
        // when the section is null.
        String service = feedItem.getService();
        Section section = this.section;
        // With a null section nothing happens, but the call still returns Unit. "layout_overflow"
        // and false are passed unchanged.
        if (section != null) {
            SocialActions.toggleLike(activity, section, feedItem, "layout_overflow", this.anchorView, service, false);
        }
        return Unit.INSTANCE;
    }
}
