/*
 * Compose content lambda that draws IconText from the four captured values, or skips the group
 * when the composer allows it. Unit is returned because Function2 must yield a value.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ContentPainter implements Function2 {

    public final IconPainter style;
    public final String text;
    public final Modifier onAction;
    public final long timeoutMillis;

    public ContentPainter(IconPainter style, String text, Modifier onAction, long timeoutMillis) {
        this.style = style;
        this.text = text;
        this.onAction = onAction;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        final int flags = (Integer)o2;
        // The first argument to shouldExecute is false only when the low two flag bits equal 2.
        // For example, flags 2 may skip, while 0 or 3 always renders.
        if (composer.shouldExecute((flags & 0x3) != 0x2, flags & 0x1)) {
            IconText.render(this.style, this.text, this.onAction, this.timeoutMillis, composer, 0, 0);
        }
        else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
