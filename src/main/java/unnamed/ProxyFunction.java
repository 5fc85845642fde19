/*
 * Dispatches one Kotlin Function1 on kind. For kind 0, target's value is a function that is
 * applied to the Float argument, and the result is returned as a float. Any other kind reloads a
 * SortedListModel with its current query and filter in alphabetical order, returning Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProxyFunction implements Function1 {
    public final int kind;
    public final Object target;

    public ProxyFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        // Every kind other than 0 takes the default branch, which ignores the argument.
        switch (kind) {
            case 0: {
                InteractionSource proxy = (MutableStateHolder) target;
                Float value = (Float) obj;
                return ((Number) ((Function1) proxy.getValue()).invoke(value)).floatValue();
            }
            default: {
                SortedListModel model = (SortedListModel) target;
                SortedListModel.State state = model.state;
                model.reload(state.getCurrentQuery(), state.getCurrentFilter(), SortedListModel.SortOrder.ALPHABETICAL, true);
                return Unit.INSTANCE;
            }
        }
    }
}
