/*
 * Captures the arguments of one MentionComponents.userRow call and replays it with the Composer it
 * is invoked with, returning Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ComposeLambda implements Function2 {
    public final ContentSource.Entry nodeType;
    public final Function0 content;
    public final int flags;

    public ComposeLambda(ContentSource.Entry nodeType, Function0 content, int flags) {
        this.nodeType = nodeType;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is ORed into the stored flags before Flags.updateChangedFlags, and the second
        // invoke argument is ignored.
        int updatedFlags = Flags.updateChangedFlags(this.flags | 1);
        MentionComponents.userRow(this.nodeType, this.content, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
