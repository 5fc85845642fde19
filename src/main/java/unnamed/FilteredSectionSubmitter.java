/*
 * Builds one filtered source list inside a section-list scope. It keeps only items whose type
 * appears in SourceFilter.allowedTypes, then passes them and the click callback to
 * FilterSourceList.
 */
package unnamed;

import kotlin.Unit;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilteredSectionSubmitter implements Function1 {
    public final List items;
    public final Function2 onItemClick;

    public FilteredSectionSubmitter(List list, Function2 function2) {
        this.items = list;
        this.onItemClick = function2;
    }

    @Override
    public final Object invoke(Object obj) {
        SectionListScope scope = (SectionListScope) obj;
        scope.getClass();
        Iterable items = (Iterable) this.items;
        // Filtering keeps the original order: [A allowed, B not, C allowed] gives [A, C]. An empty
        // result is still passed on.
        ArrayList filtered = new ArrayList<>();
        for (Object item : items) {
            // Precondition: every item must be a SourceRow, since each one is cast before its type
            // is read.
            SourceItem sourceItem = (SourceRow) item;
            if (SourceFilter.allowedTypes.contains(sourceItem.type)) {
                filtered.add(item);
            }
        }
        ComposeSectionsKt.FilterSourceList(scope, null, filtered, true, false, null, this.onItemClick, null, 144);
        return Unit.INSTANCE;
    }
}
