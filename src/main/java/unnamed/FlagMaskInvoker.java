/*
 * Two-argument function that renders content with local values through LocalsContent, taking the
 * composer from its first argument.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class FlagMaskInvoker implements Function2 {

    public final LocalValues target;

    public final ContentBlock source;

    public final int flags;

    public FlagMaskInvoker(LocalValues target, ContentBlock source, int flags) {
        this.target = target;
        this.source = source;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        ComposerScope composer = (ComposerScope) arg0;
        int i = ((Integer) arg1).intValue();
        // Bit 1 is forced on in the stored flags, e.g. flags 6 become 7.
        LocalsContent.ContentWithLocals(target, source, composer, ChangedFlags.update(flags | 1));
        return Unit.INSTANCE;
    }
}
