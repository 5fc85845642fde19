/*
 * A no-argument action whose behavior is chosen by kind. For kind 0 the payload is a comments
 * screen. If that screen is attached to an activity and the current user has a magazine matching
 * the section's target, the action opens the magazine create-or-edit bridge screen through the
 * screen's result launcher. Any other kind treats the payload as a list and returns the header of
 * its first FeedSource.
 */
package unnamed;

import kotlin.Unit;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.flipboard.composeBridge.ComposeBridgeActivity;

import flipboard.activities.FlipboardActivity;
import flipboard.model.Magazine;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;

import java.util.List;
import kotlin.jvm.functions.Function0;

public final class MagazineCreateAction implements Function0 {
    public final int kind;
    public final Object payload;

    public MagazineCreateAction(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                CommentsActivity commentsActivity = (CommentsActivity) payload;
                FragmentActivity activity = commentsActivity.getActivity();
                // A screen that is detached from its activity does nothing and just returns Unit.
                if (activity != null) {
                    commentsActivity.getViewModel();
                    // The cast requires the host activity to be of that activity type; any other
                    // host throws ClassCastException.
                    FlipboardActivity flipboardActivity = (FlipboardActivity) activity;
                    Section section = commentsActivity.section;
                    ResultLauncher<Intent> resultLauncher = commentsActivity.resultLauncher;
                    FlipboardManager manager = FlipboardManager.instance;
                    Magazine magazine = manager.getCurrentUser().findMagazine(section.tocSection.getMagazineTarget());
                    // When the user has no magazine for the section's target, no screen is opened.
                    if (magazine != null) {
                        UsageEvent.MethodEventData magazine_view = UsageEvent.MethodEventData.magazine_view;
                        BridgeScreen type = BridgeScreen.MagazineCreateOrEdit;
                        Intent intent = ComposeBridgeActivity.Companion.createIntent(flipboardActivity, type);
                        List<String> navFromValues = NavFromValues.values;
                        // The extras name where navigation came from, the section and magazine by
                        // remote id, and the usage method for the bridge screen.
                        intent.putExtra("extra_nav_from", "magazine_view");
                        intent.putExtra("section_id", section.data.getRemoteid());
                        intent.putExtra("magazine_id", magazine.remoteid);
                        intent.putExtra("nav_method", magazine_view);
                        resultLauncher.launch(intent);
                    }
                }
                return Unit.INSTANCE;
            default:
                // The payload must be a non-empty list whose first element is a FeedSource; an
                // empty list throws IndexOutOfBoundsException.
                return ((FeedSource) ((List) payload).get(0)).getHeader();
        }
    }
}
