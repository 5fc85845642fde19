/*
 * Function2 that calls ContentRendererAlt.renderContent again with the captured arguments and
 * transform, plus the Composer it is given. The Integer parameter is only cast and checked for
 * null.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class InvokerBinding implements Function2 {
    public final ContentRendererAlt renderer;
    public final Object[] args;
    public final Function1 transform;
    public final int changedFlags;

    public InvokerBinding(ContentRendererAlt renderer, Object[] args, Function1 transform, int changedFlags) {
        this.renderer = renderer;
        this.args = args;
        this.transform = transform;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Integer) second).getClass();
        // Bit 0 is set before updateChanged is applied. For example, captured flags of 4 enter the
        // call as 5.
        int flags = Flags.updateChanged(this.changedFlags | 1);
        this.renderer.renderContent(this.args, this.transform, composer, flags);
        return Unit.INSTANCE;
    }
}
