/*
 * Holds every argument of one AnimateFloatAsState.render call so it can be replayed later. The
 * invoke method takes the Composer as its first argument and passes it to render together with the
 * captured state, shape, timing, elevation, modifier and flags. Nothing it captures changes, so
 * each replay uses identical values.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ComposableBoxContent implements Function2 {
    public final DisplayState state;
    public final boolean enabled;
    public final ShapeSpec shape;
    public final boolean clip;
    public final long durationMs;
    public final float elevation;
    public final Modifier modifier;
    public final int flags;

    public ComposableBoxContent(DisplayState state, boolean enabled, ShapeSpec shape, boolean clip,
            long durationMs, float elevation,
            Modifier modifier, int flags) {
        this.state = state;
        this.enabled = enabled;
        this.shape = shape;
        this.clip = clip;
        this.durationMs = durationMs;
        this.elevation = elevation;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is ORed into the stored flags before Flags.updateChangedFlags; the second invoke
        // argument is ignored.
        int number = Flags.updateChangedFlags(this.flags | 1);
        AnimateFloatAsState.render(this.state, this.enabled,
                this.shape, this.clip, this.durationMs, this.elevation,
                this.modifier, composer, number);
        return Unit.INSTANCE;
    }
}
