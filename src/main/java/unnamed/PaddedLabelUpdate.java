/*
 * Stores every argument of a ButtonsKt.paddedLabelButton call so that call can be run again with
 * the same values when invoked with a composer. This matches the restart block a Compose recompose
 * scope calls.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PaddedLabelUpdate implements Function2 {
    public final String label;
    public final ScreenShape shape;
    public final ZeroArgFunction action;
    public final ElementModifier modifier;
    public final boolean enabled;
    public final boolean compact;
    public final float padding;
    public final ButtonPalette colors;
    public final Insets2 insets;
    public final int changed;
    public final int defaults;

    public PaddedLabelUpdate(String label, ScreenShape shape, ZeroArgFunction action, ElementModifier modifier, boolean enabled, boolean compact, float padding, ButtonPalette colors, Insets2 insets, int changed, int defaults) {
        this.label = label;
        this.shape = shape;
        this.action = action;
        this.modifier = modifier;
        this.enabled = enabled;
        this.compact = compact;
        this.padding = padding;
        this.colors = colors;
        this.insets = insets;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        ComposeContext composer = (ComposeContext) composerObject;
        ((Integer) flagsObject).intValue();
        // OR-ing 1 sets the lowest changed bit, and updateChangedFlags then adjusts the stored
        // flags for this rerun.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ButtonsKt.paddedLabelButton(this.label, this.shape, this.action, this.modifier, this.enabled, this.compact, this.padding, this.colors, this.insets, composer, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
