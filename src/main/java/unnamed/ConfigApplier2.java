/*
 * Composable lambda that renders SelectionContent for the stored manager, checking the incoming
 * flag argument only for type.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ConfigApplier2 implements Function2 {
    public final SelectionManager target;

    public ConfigApplier2(SelectionManager target, int i) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // A fixed updated flag value replaces the caller's flags.
        int flags = ChangeFlags.update(1);
        SelectionContent.render(this.target, composer, flags);
        return Unit.INSTANCE;
    }
}
