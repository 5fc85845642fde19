package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class RecomposeInvoker implements Function2 {
    public final int $$changed;
    public final Function2 $content;
    public final ScreenShape $style;

    public RecomposeInvoker(ScreenShape screenShape, Function2 content, int changed) {
        this.$style = screenShape;
        this.$content = content;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing with 1 sets the lowest flag bit before updateChangedFlags, so captured flags of 4
        // become 5.
        int f = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        TextBasic.ListenerHolder(this.$style, this.$content, composer, f);
        return Unit.INSTANCE;
    }
}
