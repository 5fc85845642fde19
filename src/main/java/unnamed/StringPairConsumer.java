/*
 * Adapts a two-argument Kotlin callback to the search screen: it casts both arguments to String
 * and passes them, as keyword and section, to submitSearch, then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
public final class StringPairConsumer implements Function2 {

    public final SearchScreen searchView;

    public StringPairConsumer(SearchScreen searchView) {
        this.searchView = searchView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String keyword = (String) obj;
        String section = (String) obj2;
        this.searchView.submitSearch(keyword, section);
        return Unit.INSTANCE;
    }
}
