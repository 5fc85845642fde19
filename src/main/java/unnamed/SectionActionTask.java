/*
 * No-argument action whose mode picks one of two tasks: mode 0 opens the favorites reorder sheet,
 * and any other mode invites contributors to the current user's magazine that matches a section.
 * The view and argument fields are cast to types that depend on the mode, so callers must pair
 * them to match.
 */
package unnamed;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

import android.view.KeyEvent;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.board.FavoritesReorderSheet;
import flipboard.model.Magazine;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SectionActionTask implements Function0 {

    public final int mode;

    public final KeyEvent.Callback view;

    public final Object argument;

    public SectionActionTask(KeyEvent.Callback object, Object object2, int n) {
        this.mode = n;
        this.view = object;
        this.argument = object2;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // Here view must be a FlipboardActivity and argument a Function0 that is handed to
                // the sheet.
                new FavoritesReorderSheet((FlipboardActivity) view, UsageEvent.MethodEventData.favorites_full, (Function0) argument).show();
                break;
            }
            default: {
                // Other modes expect a SectionItemView and a Section.
                SectionItemView itemView = (SectionItemView) view;
                Section section = (Section) argument;
                List<Magazine> magazines = FlipboardManager.instance.getCurrentUser().magazines;
                // First of the user's magazines backing this section
                Magazine magazine = null;
                for (Magazine candidate : magazines) {
                    // areEqual also matches when both remote ids are null.
                    if (Intrinsics.areEqual(candidate.remoteid, section.tocSection.getRemoteid())) {
                        magazine = candidate;
                        break;
                    }
                }
                // With no matching magazine, no invitation is sent.
                if (magazine != null) {
                    FlipboardActivity activity = ViewHelperKt.findActivity((View) itemView);
                    MagazineHelper.sendContributorInvitation(activity, magazine.remoteid, magazine.title, null, null, "section_item");
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
