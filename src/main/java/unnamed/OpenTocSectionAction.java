/*
 * Turns a table-of-contents entry into an opened section. It looks the entry up among the current
 * user's sections by its remote id, then launches a fragment builder for that section in the
 * stored context, with the origin profile.
 */
package unnamed;

import android.content.Context;

import flipboard.gui.section.SectionFragmentBuilder;
import flipboard.model.TocSection;
import flipboard.service.AppUser;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Opens the tapped section as a profile, registering it with the account first when it is not yet
 * known.
 */
public final class OpenTocSectionAction implements Function1 {
    public final Context context;

    public OpenTocSectionAction(Context context2) {
        this.context = context2;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a TocSection; anything else fails with ClassCastException.
        TocSection tocSection = (TocSection) obj;
        AppUser account2 = FlipboardManager.instance.getCurrentUser();
        Section section = account2.findSection(tocSection.getRemoteid());
        // A missing section is created from the table-of-contents entry and added, so later
        // lookups find the same instance.
        if (section == null) {
            section = new Section(tocSection);
            account2.addSection(section);
        }
        new SectionFragmentBuilder(section).launch(this.context, "profile");
        // Returns Unit so that the object fulfils the Kotlin function contract.
        return Unit.INSTANCE;
    }
}
