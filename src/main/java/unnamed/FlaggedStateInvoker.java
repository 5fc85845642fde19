/*
 * Function2 that renders TransitionContent with the captured transition, segment, key, value and
 * options, using the Composer passed as the first argument.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class FlaggedStateInvoker implements Function2 {

    public final Object key;
    public final int flagBits;
    public final Transition owner;
    public final Object value;
    public final Transition.Segment scope;
    public final Receipt options;

    public FlaggedStateInvoker(Transition transition, Transition.Segment segment, Object key, Object value, Receipt options, int flagBits) {
        this.owner = transition;
        this.scope = segment;
        this.key = key;
        this.value = value;
        this.options = options;
        this.flagBits = flagBits;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Integer) second).intValue();
        // The lowest bit of flagBits is always forced on before RecomposeScope.updateFlags
        // computes the flags passed to render.
        int flags = RecomposeScope.updateFlags(this.flagBits | 1);
        TransitionContent.render(this.owner, this.scope, this.key, this.value, this.options, composer, flags);
        return Unit.INSTANCE;
    }
}
