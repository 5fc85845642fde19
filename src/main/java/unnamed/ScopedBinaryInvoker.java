/*
 * Compose lambda that renders the custom feed presenter with its model and callback.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ScopedBinaryInvoker implements Function2 {
    public final CustomFeedPresenter presenter;
    public final FeedModel model;
    public final Function1 callback;

    public ScopedBinaryInvoker(CustomFeedPresenter customFeedPresenter, FeedModel feedModel, Function1 function1, int i) {
        this.presenter = customFeedPresenter;
        this.model = feedModel;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The changed flags are computed from the constant 1 instead of being taken from the
        // second argument, which is only null-checked.
        this.presenter.render(this.model, this.callback, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
