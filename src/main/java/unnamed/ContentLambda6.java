/*
 * Composable lambda that wraps the stored content in a Surface, taking the first Surface argument
 * from the value read through TextStyles.DEFAULT_SPACING.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ContentLambda6 implements Function2 {
    public ContentLambda6(Function2 content) {
        this.content = content;
    }

    public final Function2 content;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = ((Integer) obj2).intValue();
        // Passes false when the low two flag bits equal 2 (flags 2 or 6), letting the composer
        // skip to the group end; other values run the body.
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            ComponentsKt.Surface(((Unit2) composer.consume(TextStyles.DEFAULT_SPACING)).content, this.content, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
