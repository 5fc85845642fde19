/*
 * Converts each element of a ListValue with ElementConverter in its default mode and the given
 * ScopeContext, returning a new ArrayList in the same order; an empty list yields an empty
 * ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.functions.Function2;

public final class MappedListFunction implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ScopeContext context = (ScopeContext) obj;
        List<ListElement> elements = ((ListValue) obj2).items;
        ArrayList arrayList = new ArrayList<>(elements.size());
        int size = ((Collection) elements).size();
        for (int i = 0; i < size; i++) {
            arrayList.add(ElementConverter.convert((ListElement) elements.get(i), ElementConverter.defaultMode, context));
        }
        return arrayList;
    }
}
