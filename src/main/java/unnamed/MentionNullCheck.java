/*
 * Function that only casts its argument to Mention and null-checks it, then returns Unit; a null
 * argument or one that is not a Mention throws.
 */
package unnamed;

import kotlin.Unit;
import com.flipboard.data.models.Mention;
import kotlin.jvm.functions.Function1;

public final class MentionNullCheck implements Function1 {
    public MentionNullCheck() {
        super();
    }

    @Override
    public final Object invoke(Object mention) {
        ((Mention)mention).getClass();
        return Unit.INSTANCE;
    }
}
