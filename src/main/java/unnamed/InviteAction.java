/*
 * Deferred action that accepts a contributor invite for a magazine section. It passes the captured
 * activity, section, invite and callback to GroupMagazineHelper, then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import flipboard.activities.FlipboardActivity;
import flipboard.model.Invite;
import flipboard.service.Section;

public final class InviteAction implements Function0 {

    public final FlipboardActivity activity;
    public final Section section;
    public final Invite invite;

    public final InviteCallback callback;

    public InviteAction(FlipboardActivity activity, Section section, Invite invite, InviteCallback callback) {
        this.activity = activity;
        this.section = section;
        this.invite = invite;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Each invocation makes a fresh acceptance call with the same captured arguments.
        GroupMagazineHelper.acceptContributorInvite(this.activity, this.section, this.invite, this.callback);
        return Unit.INSTANCE;
    }
}
