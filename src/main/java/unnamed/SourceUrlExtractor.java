/*
 * Maps a feed item to its source URL; any other input type throws ClassCastException.
 */
package unnamed;

import flipboard.model.FeedItem;

import java.util.function.Function;

public final class SourceUrlExtractor implements Function {
    @Override
    public final Object apply(Object t) {
        return ((FeedItem) t).getSourceURL();
    }
}
