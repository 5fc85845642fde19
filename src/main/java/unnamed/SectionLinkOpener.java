/*
 * Function3 that receives a context, a ValidSectionLink and a string on each call. It checks all
 * three with getClass (a null throws NullPointerException), then builds a section fragment from
 * the link with no extra arguments and launches it with that context and string.
 */
package unnamed;

import android.content.Context;

import com.flipboard.data.models.ValidSectionLink;

import flipboard.gui.section.SectionFragmentBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class SectionLinkOpener implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Context context = (Context) obj;
        ValidSectionLink validSectionLink = (ValidSectionLink) obj2;
        String str = (String) obj3;
        context.getClass();
        validSectionLink.getClass();
        str.getClass();
        SectionFragmentBuilder.fromValidSectionLink(validSectionLink, null, null).launch(context, str);
        return Unit.INSTANCE;
    }
}
