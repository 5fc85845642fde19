package unnamed;

import kotlin.Unit;
import android.view.View;

import flipboard.gui.board.HomeCarouselActivity;
import flipboard.model.UserCommsItem;
import flipboard.service.Section;
import kotlin.jvm.functions.Function1;

/**
 * Shows a comms item titled with the current section's id.
 */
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
        SharedState sharedState = SharedState.INSTANCE;
        String title = userCommsItem.getTitle();
        Section section = SharedState.currentSection;
        String sectionId;
        // With no current section, or no section id, the title is formatted with "".
        if (section == null || (sectionId = section.getRemoteid()) == null) {
            sectionId = "";
        }
        String formattedTitle = SharedState.formatTitle(title, sectionId);
        // The trailing 500 is passed through to showCommsItem as given.
        SharedState.showCommsItem(userCommsItem, this.activity, this.view, null, formattedTitle, null, null, null, null, 500);
        return Unit.INSTANCE;
    }
}
