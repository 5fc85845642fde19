/*
 * Compose content lambda that checks its receiver for null, then either emits a spacer sized and
 * coloured by a chained modifier or skips its group when Compose allows.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class SurfaceContentLambda implements Function3 {
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ScopeReceiver receiver = (ScopeReceiver) p1;
        Composer composer = (Composer) p2;
        int intValue = (Integer) p3;
        receiver.getClass();
        // Draws a padded, full-size spacer on the reverse surface color unless the group can be skipped
        if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
            SpacerElements.spacer(composer,
                    BackgroundModifiers.background(SizeModifiers.fillHeight(PaddingModifiers.applySymmetricPadding(SizeModifiers.fillWidth(Modifier.Companion.EMPTY, 1.0f), 12.0f, 16.0f), 1.0f),
                            ColorResources.colorResource(composer, com.flipboard.ui.core.R.color.surface_primary_reverse), RectangleShape.RECTANGLE));
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
