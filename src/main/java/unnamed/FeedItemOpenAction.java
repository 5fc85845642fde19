/*
 * Function1 used as a result callback. It toggles the like on the captured feed item in its
 * section through SocialActions, passing along the activity, nav source, anchor view and origin
 * id.
 */
package unnamed;

import kotlin.Unit;
import android.view.View;

import flipboard.activities.FlipboardActivity;
import flipboard.model.FeedItem;
import flipboard.service.Section;
import kotlin.jvm.functions.Function1;

public final class FeedItemOpenAction implements Function1 {

    public final FlipboardActivity activity;
    public final String navSource;
    public final View anchorView;
    public final Section section;
    public final FeedItem feedItem;
    public final String originId;

    public FeedItemOpenAction(FlipboardActivity flipboardActivity, Section section, FeedItem feedItem, String navSource, View anchorView, String originId) {
        this.activity = flipboardActivity;
        this.section = section;
        this.feedItem = feedItem;
        this.navSource = navSource;
        this.anchorView = anchorView;
        this.originId = originId;
    }

    @Override
    public final Object invoke(Object obj) {
        // The login screen returns data only when the user signed in.
        if (obj != null) {
            // The trailing false is always passed as a fixed flag; a null result does nothing, and
            // every call returns Unit.
            SocialActions.toggleLike(this.activity, this.section, this.feedItem, this.navSource, this.anchorView, this.originId, false);
        }
        return Unit.INSTANCE;
    }
}
