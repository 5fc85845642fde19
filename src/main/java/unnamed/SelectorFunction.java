/*
 * One-argument function whose behaviour is picked by mode. Mode 0 unboxes a Boolean and returns
 * Unit. Mode 1 narrows a context element to KeyedElement, or gives null. Any other mode formats a
 * JSON map entry as text.
 */
package unnamed;

import kotlin.Unit;
import java.util.Map;

import kotlinx.serialization.json.JsonElement;
import kotlin.jvm.functions.Function1;

public final class SelectorFunction implements Function1 {
    public final int mode;

    public SelectorFunction(int mode) {
        this.mode = mode;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object input) {
        switch (mode) {
            case 0:
                ((Boolean) input).booleanValue();
                return Unit.INSTANCE;
            case 1:
                ContextMap.Element key = (ContextMap.Element) input;
                return key instanceof KeyedElement ? (KeyedElement) key : null;
            default:
                Map.Entry<String, JsonElement> entry = (Map.Entry<String, JsonElement>) input;
                entry.getClass();
                String key2 = entry.getKey();
                JsonElement element = entry.getValue();
                // The key is escaped by JsonEscaper, then a colon and the element's toString are
                // appended, as a single key-value member of a JSON object.
                StringBuilder sb = new StringBuilder();
                JsonEscaper.escapeTo(key2, sb);
                sb.append(':');
                sb.append(element);
                return sb.toString();
        }
    }
}
