/*
 * Runs one of two one-argument actions picked by kind. Kind 0 ignores the argument and wraps the
 * stored section holder in an ItemFlow. Any other kind forwards the given section link to the
 * adapter's subsection click listener and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import com.flipboard.data.models.ValidSectionLink;

import flipboard.gui.section.SectionViewAdapter;
import kotlin.jvm.functions.Function1;

public final class SectionLinkFunction implements Function1 {
    public final int kind;
    public final Object target;

    public SectionLinkFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                return new ItemFlow((SectionHolder) target);
            default:
                ValidSectionLink sectionLink = (ValidSectionLink) obj;
                SectionViewAdapter sectionViewAdapter = (SectionViewAdapter) target;
                Function1<ValidSectionLink, Unit> function1 = sectionViewAdapter.getSubsectionClickListener();
                // With no listener set, the link is dropped without any effect.
                if (function1 != null) {
                    function1.invoke(sectionLink);
                }
                return Unit.INSTANCE;
        }
    }
}
