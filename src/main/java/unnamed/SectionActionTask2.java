/*
 * Packs one of two UI actions into a no-argument Kotlin function: kind 0 asks a favorites reorder
 * item holder to show its remove dialog for a section, and any other kind applies a section action
 * type to a comments screen and its section. Both paths return Unit.
 */
package unnamed;

import kotlin.Unit;
import androidx.fragment.app.FragmentActivity;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.board.FavoritesReorderSheet;
import flipboard.service.Section;
import kotlin.jvm.functions.Function0;

public final class SectionActionTask2 implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public SectionActionTask2(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                ((FavoritesReorderSheet.ReorderAdapter.ItemHolder) first).showRemoveDialog((Section) second);
                return Unit.INSTANCE;
            default:
                // For non-zero kinds, first must be the action type and second the comments
                // screen; any other pairing throws ClassCastException.
                SectionActions.ActionType actionType = (SectionActions.ActionType) first;
                CommentsActivity fragment = (CommentsActivity) second;
                Section section = fragment.section;
                // Only Verify, Leave and InviteOthers act; any other action type falls through and
                // just returns Unit.
                switch (actionType) {
                    case Verify:
                        SectionActions sectionActions = fragment.getViewModel();
                        FragmentActivity activity = fragment.getActivity();
                        // Verify tries to accept an invite for the section with its title and a
                        // listener built on the view model; the screen's activity must be a
                        // FlipboardActivity for the cast to succeed.
                        GroupMagazineHelper.tryAcceptInvite(new VerifyListener(sectionActions, 0), (FlipboardActivity) activity, section, SectionActions.getSectionTitle(section));
                        break;
                    case Leave:
                        fragment.getViewModel().leaveRequested.setValue(Boolean.TRUE);
                        break;
                    case InviteOthers:
                        fragment.getViewModel();
                        FragmentActivity inviteActivity = fragment.getActivity();
                        MagazineHelper.inviteContributors((FlipboardActivity) inviteActivity, section, null, "magazine_view");
                        break;
                }
                return Unit.INSTANCE;
        }
    }
}
