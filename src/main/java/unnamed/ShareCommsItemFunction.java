/*
 * Shows a user-comms item on the home carousel, with its title formatted using the current
 * section's remote id.
 */
package unnamed;

import kotlin.Unit;
import android.view.View;

import flipboard.gui.board.HomeCarouselActivity;
import flipboard.model.UserCommsItem;
import flipboard.model.UserCommsAction;
import flipboard.service.Section;
import kotlin.jvm.functions.Function1;

public final class ShareCommsItemFunction implements Function1 {
    public final HomeCarouselActivity activity;
    public final View view;

    public ShareCommsItemFunction(HomeCarouselActivity homeCarouselActivity, View view) {
        this.activity = homeCarouselActivity;
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        UserCommsItem userCommsItem = (UserCommsItem) obj;
        userCommsItem.getClass();
        UserCommsManager sharedState = UserCommsManager.INSTANCE;
        String title = userCommsItem.getTitle();
        Section section = sharedState.getSection();
        String sectionId;
        // A null section and a null id both fall back to the empty string, so formatWithArg always
        // gets a non-null argument.
        if (section == null || (sectionId = section.getRemoteid()) == null) {
            sectionId = "";
        }
        String formattedTitle = sharedState.formatWithArg(title, sectionId);
        // The accept action and description stay those of the item; only the title is replaced.
        UserCommsAction action = userCommsItem.getAcceptButtonAction();
        // If the item has no accept action, null is passed in place of the action value.
        sharedState.displayItem(userCommsItem, this.activity, this.view, action != null ? action.getValue() : null, formattedTitle, userCommsItem.getDescription(), null, null, null);
        return Unit.INSTANCE;
    }
}
