/*
 * Returns the DiffUtil item callback exposed by FeedItem's companion, for use wherever a
 * zero-argument factory is expected.
 */
package unnamed;

import flipboard.model.FeedItem;
import kotlin.jvm.functions.Function0;

public final class FeedItemFactoryFunction implements Function0 {
    @Override // unnamed.Function0
    public final Object invoke() {
        return FeedItem.Companion.getDiffUtilItemCallback();
    }
}
