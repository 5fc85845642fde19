/*
 * Holds the arguments of a render call so it can be rerun later as a Kotlin two-argument function
 * that receives a Composer. It forwards the stored color, shape, content and defaults to
 * ScreenLayout.render.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ComposableInvoker implements Function2 {
    public final long color;
    public final ScreenShape shape;
    public final Function2 content;
    public final int changed;
    public final int defaults;

    public ComposableInvoker(final long color, final ScreenShape shape, final Function2 content, final int changed, final int defaults) {
        this.color = color;
        this.shape = shape;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(final Object o, Object value) {
        final Composer composer = (Composer)o;
        // Bit 0 is forced on in the stored changed flags before updateChangedFlags normalizes
        // them. The second invoke argument is never read.
        final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
        ScreenLayout.render(this.color, this.shape, this.content, composer, changedFlags, this.defaults);
        // Returning Unit meets the Kotlin Function2 contract for a call that only renders.
        return Unit.INSTANCE;
    }
}
