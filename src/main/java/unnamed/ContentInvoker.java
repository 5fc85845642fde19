/*
 * Compose restart callback that keeps the arguments of one ContentRenderer.render call. When
 * Compose invokes it with a Composer, it replays that call. The second argument to invoke is
 * ignored, and the changed mask is rebuilt from the stored value.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function3;

public final class ContentInvoker implements Function2 {
    public final String $title;
    public final boolean $selected;
    public final ContentConfig $spec;
    public final Modifier $modifier;
    public final Function3 $colors;
    public final Function0 $interactionSource;
    public final int $$changed;

    public ContentInvoker(String title, boolean selected, ContentConfig spec, Modifier modifier, Function3 colors, Function0 interactionSource, int changed) {
        this.$title = title;
        this.$selected = selected;
        this.$spec = spec;
        this.$modifier = modifier;
        this.$colors = colors;
        this.$interactionSource = interactionSource;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer $composer = (Composer) composerObject;
        // Sets bit 0 of the stored changed mask, then passes the result of Bits.updateChangedFlags
        // as the dirty flags for the replayed call.
        int $dirty = Bits.updateChangedFlags(this.$$changed | 1);
        ContentRenderer.render(this.$title, this.$selected, this.$spec, this.$modifier, this.$colors, this.$interactionSource, $composer, $dirty);
        // The Kotlin function type needs an object result, so it returns Unit.
        return Unit.INSTANCE;
    }
}
