/*
 * A Compose function object that, when invoked with a composer, calls
 * CommentaryUi.ModerationDialogs with the commentary, custom type, header, body and footer slots
 * and action it captured at construction. It passes along its stored change flags and returns
 * Unit, since Function2 needs a result.
 */
package unnamed;

import kotlin.Unit;
import com.flipboard.data.models.Commentary;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class CommentaryContent implements Function2 {
    public final Commentary $commentary;
    public final String $customType;
    public final Function1 $footer;
    public final Function1 $body;
    public final Function1 $header;
    public final Function0 $action;
    public final int $$changed;

    public CommentaryContent(Commentary commentary, String customType, Function1 header, Function1 body, Function1 footer, Function0 action, int changed) {
        this.$commentary = commentary;
        this.$customType = customType;
        this.$header = header;
        this.$body = body;
        this.$footer = footer;
        this.$action = action;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final Composer composer = (Composer) composerArg;
        // The stored flags are OR-ed with 1 before updateChangedFlags sees them, so the lowest bit
        // is always set; stored flags of 6 become 7.
        int updateChangedFlags$default = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        CommentaryUi.INSTANCE.ModerationDialogs(this.$commentary, this.$customType, this.$header, this.$body, this.$footer, this.$action, composer, updateChangedFlags$default);
        return Unit.INSTANCE;
    }
}
