/*
 * Captured-argument lambda that, when the composer invokes it, calls the rounded surface
 * composable with the content, modifier, shape, two offsets and decoration stored at construction.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class ComposableBarContent implements Function2 {
    public final Function0 content;
    public final Modifier modifier;
    public final Shape shape;
    public final long startOffset;
    public final long endOffset;
    public final SurfaceDecoration decoration;

    public ComposableBarContent(Function0 content, Modifier modifier, Shape shape, long startOffset, long endOffset, SurfaceDecoration decoration, int flags) {
        super();
        this.content = content;
        this.modifier = modifier;
        this.shape = shape;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.decoration = decoration;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer)composer;
        ((Integer)changed).getClass();
        // The incoming changed value is only null-checked; the fixed mask 12582913 is passed
        // through updateChangedFlags and then handed to RoundedSurface.
        RoundedSurfaces.RoundedSurface(this.content, this.modifier, this.shape, this.startOffset, this.endOffset, this.decoration, $composer, RecomposeScopeImplKt.updateChangedFlags(12582913));
        return Unit.INSTANCE;
    }
}
