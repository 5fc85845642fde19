/*
 * Disables the item state listener first, then passes SourceTab.Sources to the callback, and
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
public final class ShowSourcesAction implements Function0 {
    public final Function1 callback;
    public final ItemStateListener controller;

    public ShowSourcesAction(ItemStateListener itemStateListener, Function1 function1) {
        this.controller = itemStateListener;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        this.controller.setEnabled(false);
        this.callback.invoke(SourceTab.Sources);
        return Unit.INSTANCE;
    }
}
