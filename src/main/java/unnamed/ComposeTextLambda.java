/*
 * A three-argument composable body that renders the captured text with the captured font size and
 * style inside a text-field decoration slot, or skips the group when no work is needed.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposeTextLambda implements Function3 {
    public final String text;
    public final long fontSize;
    public final ScreenShape style;

    public ComposeTextLambda(String text, long fontSize, ScreenShape style) {
        this.text = text;
        this.fontSize = fontSize;
        this.style = style;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        TextFieldDecoration decoration = (TextFieldDecoration) obj;
        ComposerScope composer = (ComposerScope) obj2;
        int changed = (Integer) obj3;
        // Unlike the two-argument bodies, this test masks with 17 and compares with 16, so bit 4
        // rather than bit 1 decides whether the group is skipped.
        if (composer.shouldRun(changed & 1, (changed & 17) != 16)) {
            TextBasic.render(this.text, null, fontSize, 0L, null, 0L, null, 0L, 0, false, 0, 0, this.style, composer, 0, 0, 65530);
        } else {
            composer.skipRest();
        }
        return Unit.INSTANCE;
    }
}
