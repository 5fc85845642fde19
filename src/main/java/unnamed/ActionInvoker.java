/*
 * Compose callback that redraws ContextItemHeader for the captured item: invoke reads the Composer
 * from its first argument, ignores the second and passes flags from updateChangedFlags(1).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ActionInvoker implements Function2 {
    public final CommentContextItem item;

    public ActionInvoker(CommentContextItem item, int i) {
        this.item = item;
    }

    @Override  // Function2
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer)p0;
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        MentionCardRendererKt.ContextItemHeader(this.item, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
