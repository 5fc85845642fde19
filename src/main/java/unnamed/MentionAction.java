/*
 * A Compose recomposition callback that renders one mention card again with the arguments captured
 * at construction.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.flipboard.data.models.Mention;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MentionAction implements Function2 {
    public final Mention mention;
    public final long nowTimestamp;
    public final String str;
    public final Integer index;
    public final Function1 onAction;

    public MentionAction(Mention mention, long nowTimestamp, String str, Integer index, Function1 onAction, int changed) {
        this.mention = mention;
        this.nowTimestamp = nowTimestamp;
        this.str = str;
        this.index = index;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flag mask is normalized by updateChangedFlags, so the parameter bits count as
        // uncertain and RenderMention compares its arguments itself.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
        Mention mention = this.mention;
        long j10 = this.nowTimestamp;
        String str = this.str;
        Integer num = this.index;
        Function1 function1 = this.onAction;
        // Returns Unit because a Function2 must yield a value even though the call only has side
        // effects.
        MentionCard.RenderMention(mention, j10, str, num, function1, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
