/*
 * Composable callback that passes the composer to the held suggestion source and asks it to show
 * the held content lambda.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ContextInvoker implements Function2 {
    public final SuggestionSource source;
    public final Function0 content;

    public ContextInvoker(SuggestionSource suggestionSource, Function0 function0, int i) {
        this.source = suggestionSource;
        this.content = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The incoming flags argument is only null-checked; fixed flags from updateChangedFlags(7)
        // are passed on in its place.
        int flags = RecomposeScopeImplKt.updateChangedFlags(7);
        this.source.show(this.content, composer, flags);
        return Unit.INSTANCE;
    }
}
