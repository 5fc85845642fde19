/*
 * Composable restart lambda that calls ProgressIndicators.CircularProgressIndicator again with the
 * arguments captured at construction, for the composer it receives.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TextDrawLambda implements Function2 {
    public final Modifier modifier;
    public final long color;
    public final float alpha;
    public final long shadowColor;
    public final int maxLines;
    public final int overflow;
    public final int minLines;

    public TextDrawLambda(Modifier modifier, long color, float alpha, long shadowColor, int maxLines, int overflow, int minLines) {
        this.modifier = modifier;
        this.color = color;
        this.alpha = alpha;
        this.shadowColor = shadowColor;
        this.maxLines = maxLines;
        this.overflow = overflow;
        this.minLines = minLines;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        Modifier modifier = this.modifier;
        // The incoming changed value is unboxed but not used. The stored flags, with bit 0 forced
        // on, go through updateChangedFlags instead: a stored 6 becomes 7 first. The last stored
        // int is passed unchanged after them.
        ProgressIndicators.CircularProgressIndicator(modifier, this.color, this.alpha, this.shadowColor, this.maxLines, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.overflow | 1), this.minLines);
        return Unit.INSTANCE;
    }
}
