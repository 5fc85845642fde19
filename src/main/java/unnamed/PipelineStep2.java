/*
 * Compose lambda that holds a name, a modifier and three callbacks. Each call renders
 * PipelineStepContent with them, the given composer and changed flags computed from 1.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PipelineStep2 implements Function2 {
    public final String name;
    public final ViewModifier scope;
    public final Invokable onStart;
    public final Invokable onItem;
    public final Invokable onError;
    public PipelineStep2(String name, ViewModifier modifier, Invokable onStart, Invokable onItem, Invokable onError, int i) {
        this.name = name;
        this.scope = modifier;
        this.onStart = onStart;
        this.onItem = onItem;
        this.onError = onError;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeContext composer = (ComposeContext)obj;
        // Calling getClass makes a null second argument throw NullPointerException before anything
        // is rendered.
        obj2.getClass();
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        PipelineStepContent.render(this.name, this.scope, this.onStart, this.onItem, this.onError, composer, i);
        return Unit.INSTANCE;
    }
}
