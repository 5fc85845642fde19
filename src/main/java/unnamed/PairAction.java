/*
 * Adapts a two-argument callback to one of two actions chosen by kind. Kind 0 passes the
 * ActionTarget to the wrapped one-argument function and ignores the Boolean. Any other kind is a
 * composable body: it draws the captured string as text in the theme's default-spacing style, or
 * draws nothing when the string is null.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class PairAction implements Function2 {
    public final int kind;
    public final Object receiver;

    public PairAction(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                Function1 function1 = (Function1) receiver;
                ActionTarget target = (ActionTarget) first;
                ((Boolean) second).booleanValue();
                target.getClass();
                function1.invoke(target);
                return unit;
            default:
                String str = (String) receiver;
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                // The body runs when shouldExecute allows it, given whether the low two bits of
                // changed differ from 2. Otherwise skipToGroupEnd keeps the previous output.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The two branches use different group keys, so the composer tells the text
                    // output apart from the empty one.
                    if (str != null) {
                        composer.startReplaceGroup(1590879877);
                        TextBasic.draw(str, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TextTheme) composer.consume(TextStyles.DEFAULT_SPACING)).textStyle, composer, 0, 0, 65534);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1590975016);
                        composer.endReplaceGroup();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
        }
    }
}
