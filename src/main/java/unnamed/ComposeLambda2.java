/*
 * Restart callback for a composable: when the runtime calls it again with a Composer, it re-runs
 * one of two render functions with the stored target and block. kind 0 treats target as a Modifier
 * for ContentRenderer.render, and any other kind treats it as a RenderState for Renderer.render.
 * The incoming flags are only cast to Integer and null-checked.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ComposeLambda2 implements Function2 {
    public final int kind;
    public final Object target;
    public final CoroutineScopeHolder block;
    public final int flags;

    public ComposeLambda2(Object target, CoroutineScopeHolder block, int i, int kind) {
        this.kind = kind;
        this.target = target;
        this.block = block;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        final Modifier modifier;
        final CoroutineScopeHolder block = this.block;
        switch (this.kind) {
            case 0:
                modifier = (Modifier) target;
                final Composer composer1 = (Composer) composer;
                ((Integer) flags).getClass();
                // The stored flags get their lowest bit set before
                // RecomposeScopeImplKt.updateChangedFlags adjusts them for the call; the other
                // branch does the same.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ContentRenderer.render(modifier, block, composer1, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                final RenderState renderState = (RenderState) target;
                final Composer composer2 = (Composer) composer;
                ((Integer) flags).getClass();
                final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Renderer.render(renderState, block, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
