/*
 * Function1 that opens the section described by a ValidSectionLink, building the fragment with no
 * extra arguments and launching it from the stored context with sectionId. A null link throws
 * NullPointerException through getClass.
 */
package unnamed;

import android.content.Context;

import com.flipboard.data.models.ValidSectionLink;

import flipboard.gui.section.SectionFragmentBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SectionLinkHandler implements Function1 {
    public final Context context;
    public final String sectionId;

    public SectionLinkHandler(Context context, String str) {
        this.context = context;
        this.sectionId = str;
    }

    @Override
    public final Object invoke(Object obj) {
        ValidSectionLink validSectionLink = (ValidSectionLink) obj;
        validSectionLink.getClass();
        SectionFragmentBuilder.fromValidSectionLink(validSectionLink, null, null).launch(this.context, this.sectionId);
        return Unit.INSTANCE;
    }
}
