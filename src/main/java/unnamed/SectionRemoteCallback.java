/*
 * Callback that opens a section fragment for the captured section's remote id, passing along the
 * captured navigation source. Its argument is ignored and it returns Unit.
 */
package unnamed;

import kotlin.Unit;
import flipboard.activities.FlipboardActivity;
import flipboard.service.Section;
import kotlin.jvm.functions.Function1;

public final class SectionRemoteCallback implements Function1 {
    public final FlipboardActivity activity;
    public final String navSource;
    public final Section section;

    public SectionRemoteCallback(FlipboardActivity activity, Section section, String str) {
        this.activity = activity;
        this.section = section;
        this.navSource = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // The remote id is read at call time, so it reflects the section's tocSection as it stands
        // when the callback fires.
        IntentFactory.openSectionFragment(this.activity, this.section.tocSection.getRemoteid(), this.navSource);
        return Unit.INSTANCE;
    }
}
