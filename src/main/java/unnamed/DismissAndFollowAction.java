package unnamed;

import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.service.User;

public final class DismissAndFollowAction implements NullaryFunction {
    public final Section section;
    public final com.google.android.material.bottomsheet.b sheet;
    public DismissAndFollowAction(final com.google.android.material.bottomsheet.b bottomSheet, final Section section) {

        this.sheet = bottomSheet;
        this.section = section;
    }

    @Override
    public final Object invoke() {
        this.sheet.dismiss();
        this.section.getMeta().setMember(true);
        Section.eventBus.subject.onNext(new Section.SectionEvent.MembershipChanged(this.section));
        User.eventBus.subject.onNext(new UserChangedEvent(FlipboardManager.instance.getUser()));
        return UnitResult.INSTANCE;
    }
}
