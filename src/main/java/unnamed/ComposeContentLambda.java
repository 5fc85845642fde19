/*
 * Composable lambda whose behaviour depends on mode. Mode 0 renders the wrapped content under a
 * content alpha chosen from the current content colour and theme. Mode 1 renders a ComposableSlot
 * with fixed updated flags. The int passed to the two-argument constructor is not kept.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    public final int mode;
    public final Object wrapped;

    public ComposeContentLambda(Function2 content) {
        this.mode = 0;
        this.wrapped = content;
    }

    public ComposeContentLambda(ComposableSlot slot, int i) {
        this.mode = 1;
        this.wrapped = slot;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        Object obj3 = this.wrapped;
        switch (i) {
            case 0: {
                Function2 content = (Function2) obj3;
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // Rendering is skipped when shouldExecute declines. It is given whether (flags &
                // 3) != 2 and the value of bit 0.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    ValueSource2 valueSource2 = ContentAlphaLocals.ADAPTIVE;
                    double g = ColorPacker.luminance(((ColorLongs) composer.readLocal(ContentColorProvider.localContentColor)).value);
                    // The alpha is 0.74 when luminance is above 0.5 on a light theme or below 0.5
                    // on a non-light theme, and 0.6 otherwise. For example, luminance 0.2 on a
                    // non-light theme gives 0.74.
                    boolean z = ((ThemeState) composer.readLocal(ThemeStateKey.localThemeState)).isLight() ? g > 0.5d : g < 0.5d;
                    float f = z ? 0.74f : 0.6f;
                    // The content runs inside a provider of the chosen alpha, and remember with
                    // the fixed key keeps the wrapping lambda across recompositions.
                    LocalProvider.withLocal(valueSource2.wrapValue(f), ComposableLambdas.remember(-2126650894, new WrappedContent(content), composer), composer, 56);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                ComposableSlot slot = (ComposableSlot) obj3;
                ((Integer) obj2).intValue();
                // The flags passed in are ignored, and the slot always receives Flags.update(1).
                slot.render((Composer) obj, Flags.update(1));
                return Unit.INSTANCE;
            }
        }
    }
}
