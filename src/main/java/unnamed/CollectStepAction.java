package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class CollectStepAction implements Function2 {

    public final Function0 action;
    public final Modifier modifier;
    public final CollectStepState state;
    public final CollectStepInput userInput;

    /**
     * The trailing int is not stored.
     */
    public CollectStepAction(Function0 action, Modifier modifier, CollectStepState state, CollectStepInput userInput, int i) {
        this.action = action;
        this.modifier = modifier;
        this.state = state;
        this.userInput = userInput;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer $composer = (Composer) p0;
        ((Integer) p1).intValue();
        Function0 function0 = this.action;
        CollectStepScreen.show(function0, this.modifier, this.state, this.userInput, $composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
