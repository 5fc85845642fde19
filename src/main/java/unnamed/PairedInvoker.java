/*
 * Single-argument function whose kind picks one of three uses for its two stored objects: 0 fills
 * an item list from a warning view model's state, 1 normalizes a URL into two state holders, and
 * any other kind calls two functions in order with the same argument.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PairedInvoker implements Function1 {

    public final int kind;

    public final Object first;

    public final Object second;

    public PairedInvoker(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                ToxicWarningViewModel viewModel = (ToxicWarningViewModel)this.first;
                Function2 onAction = (Function2)this.second;
                ItemListScope scope = (ItemListScope)arg;
                scope.getClass();
                // Content items come from the current UI state's text and details, and one extra
                // composable item is appended after them.
                viewModel.addContentItems(scope, viewModel.getUiState().getText(), viewModel.getUiState().details, true, onAction);
                ItemListScope.addItem(scope, null, ComposeLambdas.composableLambda2, 3);
                return Unit.INSTANCE;
            case 1:
                final StateHolder currentUrlOutState = (StateHolder)this.first;
                final StateHolder currentUrlInState = (StateHolder)this.second;
                String url = (String)arg;
                // Null, empty and about:blank URLs all become the empty string, and any other URL
                // is stored as given in both holders.
                if (url == null || url.length() == 0) {
                    url = "";
                } else {
                    if (Checks.areEqual(url, "about:blank") == true) url = "";
                }
                currentUrlOutState.setValue(url);
                currentUrlInState.setValue(url);
                return Unit.INSTANCE;
            default:
                Function1 firstAction = (Function1)this.first;
                Function1 secondAction = (Function1)this.second;

                // The first action finishes before the second starts, and if the first throws, the
                // second is skipped.
                firstAction.invoke(arg);
                secondAction.invoke(arg);
                return Unit.INSTANCE;
        }
    }
}
