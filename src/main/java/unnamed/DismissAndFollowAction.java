/*
 * Closes the bottom sheet, marks the section as joined in its metadata, and then announces the
 * change through the section event stream and a profile-changed event for the current user.
 */
package unnamed;

import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.service.AppUser;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DismissAndFollowAction implements Function0 {
    public final Section section;
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;
    public DismissAndFollowAction(final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet, final Section section) {

        this.sheet = bottomSheet;
        this.section = section;
    }

    @Override
    public final Object invoke() {
        this.sheet.dismiss();
        // The metadata is updated before the events go out, so subscribers reading the section see
        // the new membership.
        this.section.meta.setMember(true);
        Section.sectionEvents.subject.onNext(new Section.SectionEvent.MembershipChanged(this.section));
        AppUser.eventBus.subject.onNext(new ProfileChangedEvent(FlipboardManager.instance.getCurrentUser()));
        return Unit.INSTANCE;
    }
}
