/*
 * Formats a map entry as key=value, so key "a" with value 1 gives "a=1".
 */
package unnamed;

import java.util.Map;
import kotlin.jvm.functions.Function1;

public final class EntryToString implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        entry.getClass();
        return entry.getKey() + "=" + entry.getValue();
    }
}
