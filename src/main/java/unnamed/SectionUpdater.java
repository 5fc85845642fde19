/*
 * Deferred action, run through invoke, that tries to remove the current user from a section's
 * contributors.
 */
package unnamed;

import kotlin.Unit;
import flipboard.service.Section;
import kotlin.jvm.functions.Function0;

public final class SectionUpdater implements Function0 {
    public final PackageActionBar actionBar;
    public final Section section;

    public SectionUpdater(PackageActionBar packageActionBar, Section section) {
        this.actionBar = packageActionBar;
        this.section = section;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        Section section = this.section;
        // The activity is found from the action bar's view, so the bar must be attached to an
        // activity's view hierarchy when this runs.
        GroupMagazineHelper.tryRemoveSelfFromContributors(ViewHelperKt.findActivity(this.actionBar), section);
        return Unit.INSTANCE;
    }
}
