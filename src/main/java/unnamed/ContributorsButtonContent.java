/*
 * Composable row content for a contributors button. It picks the label string by edit mode,
 * resolves a color from the stored resource id and renders it through ButtonsKt.labelButton with
 * the stored Function0.
 */
package unnamed;

import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.foundation.layout.RowScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;

public final class ContributorsButtonContent implements Function3 {
    public final boolean editMode;
    public final Function0 content;
    public final int padding;

    public ContributorsButtonContent(int i, Function0 function0, boolean z) {
        this.editMode = z;
        this.content = function0;
        this.padding = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        RowScope lookup = (RowScope) obj;
        Composer p = (Composer) obj2;
        ((Integer) obj3).getClass();
        int labelRes;
        // Edit mode shows the edit-contributors label, otherwise the manage-contributors label;
        // both lookups happen between a start group and the shared endReplaceGroup.
        if (this.editMode) {
            // Each branch opens its own group with a distinct key so the two string lookups are
            // tracked separately; p.endReplaceGroup() closes whichever group opened.
            p.startReplaceGroup(459857206);
            labelRes = flipboard.core.R.string.magazine_menu_edit_contributors;
        } else {
            p.startReplaceGroup(459859192);
            labelRes = flipboard.core.R.string.magazine_info_manage_contributors;
        }
        String str2 = StringResources_androidKt.stringResource(labelRes, p, 0);
        p.endReplaceGroup();
        // Despite its name, padding is passed to colorResource as a resource id, so it must name a
        // color resource.
        long a = ColorResources_androidKt.colorResource(this.padding, p, 0);
        ButtonsKt.labelButton(this.content, str2, null, a, null, null, p, 0, 52);
        return Unit.INSTANCE;
    }
}
