/*
 * Function that converts a feed item to its video item form by calling toVideoItem with false as
 * the second argument.
 */
package unnamed;

import flipboard.model.FeedItem;
import flipboard.model.ValidItemConverterKt;
import kotlin.jvm.functions.Function1;

public final class VideoItemConverter implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        FeedItem feedItem = (FeedItem) obj;
        return ValidItemConverterKt.toVideoItem(feedItem, false);
    }
}
