/*
 * Compose lambda that shows one commentary by calling CommentaryComposables.show with the stored
 * commentary and callback; the constructor's int argument is not stored.
 */
package unnamed;

import kotlin.Unit;
import com.flipboard.data.models.Commentary;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class CommentaryShowLambda implements Function2 {
    public final Commentary commentary;
    public final Function1 callback;

    public CommentaryShowLambda(Commentary commentary, Function1 function1, int i) {
        this.commentary = commentary;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Builds the flags passed to show from the constant 1 instead of forwarding the caller's
        // value, which is only null-checked on the line above.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        CommentaryComposables.show(this.commentary, this.callback, composer, flags);
        return Unit.INSTANCE;
    }
}
