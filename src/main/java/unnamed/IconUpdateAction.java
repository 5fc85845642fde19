/*
 * Compose recomposition lambda that redraws a fixed icon through its renderer. It passes the
 * composer and a flags value that Flags.update derives from a constant; the constructor's changed
 * argument plays no part in this.
 */
package unnamed;

import android.graphics.drawable.Icon;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconUpdateAction implements Function2 {
    public final IconRenderer owner;
    public final Icon icon;

    public IconUpdateAction(IconRenderer owner, Icon icon, int changed) {
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public final Object invoke(Object me, Object arg) {
        Composer composer = (Composer) me;
        int flags = Flags.update(49);
        this.owner.drawIcon(this.icon, composer, flags);
        return Unit.INSTANCE;
    }
}
