package unnamed;

import androidx.compose.runtime.Composer;

/**
 * Renders a labelled button whose text depends on edit mode.
 */
public final class ContributorsButtonContent implements gg5 {
    public final boolean editMode;
    public final of5 content;
    public final int padding;

    public ContributorsButtonContent(int i, of5 function0, boolean z) {
        this.editMode = z;
        this.content = function0;
        this.padding = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        i10 lookup = (i10) obj;
        Composer p = (Composer) obj2;
        ((Integer) obj3).getClass();
        int labelRes;
        if (this.editMode) {
            // Each branch opens its own group with a distinct key so the two string lookups are
            // tracked separately; p.endReplaceGroup() closes whichever group opened.
            p.startReplaceGroup(459857206);
            labelRes = flipboard.core.R.string.magazine_menu_edit_contributors;
        } else {
            p.startReplaceGroup(459859192);
            labelRes = flipboard.core.R.string.magazine_info_manage_contributors;
        }
        String str2 = StringResources.get(p, labelRes);
        p.endReplaceGroup();
        // Padding is a resource or dimension id resolved per composition, not a pixel value.
        long a = MeasureUtils.resolve(p, this.padding);
        ButtonsKt.labelButton(this.content, str2, null, a, null, null, p, 0);
        return bzc.a;
    }
}
