/*
 * Rebuilds a composable part of the screen by calling SurfaceItem with the modifier, input state,
 * key and callback captured when it was created. It ignores the changed flags it is given at call
 * time.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class RequestDispatcher implements Function2 {
    public final Modifier scope;
    public final FeedInputState fetcher;
    public final String key;
    public final Function1 callback;

    /**
     * The trailing int is accepted but never stored.
     */
    public RequestDispatcher(Modifier scope, FeedInputState fetcher, String key, Function1 callback, int t) {
        this.scope = scope;
        this.fetcher = fetcher;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer $composer = (Composer) o1;
        ((Integer) o2).getClass();
        // The incoming Integer is only unboxed, as a null check, and the flags come from the
        // constant 7.
        final int $changed = RecomposeScopeImplKt.updateChangedFlags(7);
        ComposeSectionsKt.SurfaceItem(scope, fetcher, key, callback, $composer, $changed);
        return Unit.INSTANCE;
    }
}
