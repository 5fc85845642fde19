/*
 * Compose recomposition lambda that redraws an outlined button with the text, click handler,
 * layout options, enabled flag and colours captured at construction. On each call it passes the
 * composer, the updated flags and the default flags unchanged.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RecomposeAction
implements Function2 {
    public final String text;
    public final Function0 onClicked;
    public final LayoutOptions options;
    public final boolean enabled;
    public final ButtonStyle colors;
    public final int flags;
    public final int defaultFlags;

    public RecomposeAction(String text, Function0 onClicked, LayoutOptions options, boolean enabled, ButtonStyle colors, int flags, int defaultFlags) {
        this.text = text;
        this.onClicked = onClicked;
        this.options = options;
        this.enabled = enabled;
        this.colors = colors;
        this.flags = flags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        // Bit 0 is set before Flags.update; for example, flags 6 becomes 7 and flags 7 stays 7.
        int changed = Flags.update(this.flags | 1);
        RowScopeReceiver.outlinedButton(this.text, this.onClicked, this.options, this.enabled, this.colors, composer, changed, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
