/*
 * A two-argument callback that applies a topic toggle to the CustomFeedPresenter's view model. A
 * true flag selects the CustomFeedSource and a false flag removes it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FavoriteToggleHandler implements Function2 {
    public final CustomFeedPresenter owner;

    public FavoriteToggleHandler(CustomFeedPresenter customFeedPresenter) {
        this.owner = customFeedPresenter;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        CustomFeedSource favoriteItem = (CustomFeedSource)object;
        // Unboxing throws if the flag is null, and getClass throws if the source is null, so
        // either case fails before the view model is changed.
        boolean bl2 = (Boolean)object2;
        favoriteItem.getClass();
        CustomFeedPresenter presenter = this.owner;
        if (bl2) {
            presenter.getViewModel().selectTopic(favoriteItem);
        } else {
            presenter.getViewModel().removeTopic(favoriteItem);
        }
        return Unit.INSTANCE;
    }
}
