package unnamed;

import android.graphics.drawable.Icon;

public final class IconUpdateAction implements Lambda2 {
    public final IconRenderer owner;
    public final Icon icon;

    public IconUpdateAction(IconRenderer owner, Icon icon, int changed) {
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public final Object invoke(Object me, Object arg) {
        UiComposer composer = (UiComposer) me;
        // Flags.update is applied to 49 before drawing.
        int flags = Flags.update(49);
        this.owner.drawIcon(this.icon, composer, flags);
        return UnitValue.INSTANCE;
    }
}
