/*
 * Compose content lambda for an optional text label. When shouldRender allows it, invoke opens an
 * empty group for a null label, or a group holding a text call styled by contentBlock; otherwise
 * it skips the group.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelComposable implements Function2 {
    public final String label;
    public final ScreenShape contentBlock;

    public LabelComposable(String label, ScreenShape contentBlock) {
        this.label = label;
        this.contentBlock = contentBlock;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ComposeScope composer = (ComposeScope) o;
        int flags = (Integer) o1;
        // Bit 0 of the flags is passed on, and the second argument is false only when the low two
        // bits equal 2.
        if (composer.shouldRender(flags & 1, (flags & 3) != 2)) {
            String label = this.label;
            if (label == null) {
                composer.startGroup(-600990752);
                composer.endGroup();
            } else {
                composer.startGroup(-600990751);
                TextBasic.text(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, this.contentBlock, composer, 0, 0, 65534);
                composer.endGroup();
            }
        } else {
            composer.skipGroup();
        }

        return Unit.INSTANCE;
    }
}
