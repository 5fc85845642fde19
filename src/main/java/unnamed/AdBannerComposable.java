/*
 * Captures every argument of a composable render call so it can be replayed later. invoke takes
 * the Composer, sets the low bit of the saved changed flags and normalizes them through
 * updateChangedFlags. It then calls AdBannerContent.render with the stored scope, text, modifier,
 * alignment, content scale, alpha and defaults.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class AdBannerComposable implements Function2 {
    public final RowScopeReceiver scope;
    public final String text;
    public final Modifier modifier;
    public final AlignmentKt alignment;
    public final ContentScaling contentScale;
    public final float alpha;
    public final int changed;
    public final int defaults;

    public AdBannerComposable(RowScopeReceiver scope, String text, Modifier modifier, AlignmentKt alignment, ContentScaling contentScale, float alpha, int changed, int defaults) {
        this.scope = scope;
        this.text = text;
        this.modifier = modifier;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = alpha;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // ORing in 1 sets the lowest flag bit before normalization, so a saved value of 6 becomes
        // 7.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        AdBannerContent.render(this.scope, this.text, this.modifier, this.alignment, this.contentScale, this.alpha, composer, updatedChanged, this.defaults);
        return Unit.INSTANCE;
    }
}
