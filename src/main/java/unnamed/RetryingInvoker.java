/*
 * Composable restart lambda for InstanceSelectorScreen. It captures the instance, icon painter,
 * selected id, title, subtitle and both callbacks. On each invocation by Compose, it repeats the
 * screen call with the given composer and these stored values.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
public final class RetryingInvoker implements Function2 {
    public final InstanceEntry instance;
    public final IconPainter iconPainter;
    public final long selectedId;
    public final String title;
    public final String subtitle;
    public final Function1 onSelected;
    public final Function0 onDismiss;
    public final int flags;

    public RetryingInvoker(InstanceEntry instance, IconPainter iconPainter, long selectedId, String title, String subtitle, Function1 onSelected, Function0 onDismiss, int flags) {
        this.instance = instance;
        this.iconPainter = iconPainter;
        this.selectedId = selectedId;
        this.title = title;
        this.subtitle = subtitle;
        this.onSelected = onSelected;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The low bit is ORed in before updateChangedFlags converts the mask. For example, stored
        // flags 0 become 1 before conversion, and the result is passed as the final argument of
        // the screen call.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ActivityPubCommonViewsKt.InstanceSelectorScreen(this.instance, this.iconPainter, this.selectedId, this.title, this.subtitle, this.onSelected, this.onDismiss, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
