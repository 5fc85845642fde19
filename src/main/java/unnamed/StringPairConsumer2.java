/*
 * Forwards the first argument as the search text and the second as the search type to
 * SearchScreen.submitSearch, then returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class StringPairConsumer2 implements Function2 {
    public final SearchScreen handler;
    public StringPairConsumer2(SearchScreen sv) {
        this.handler = sv;
    }

    @Override
    public final Object invoke(Object t, Object a) {
        String text = (String) t;
        String searchType = (String) a;
        this.handler.submitSearch(text, searchType);
        return Unit.INSTANCE;
    }
}
