/*
 * One-argument function with four behaviours chosen by kind. Kind 0 tests that an annotated text
 * element is not a FilteredAnnotation. Kind 1 formats a map entry. Kind 2 marks an UpdateState as
 * both requested and invalidated. Any other kind wraps an Integer in an UnsignedInt.
 */
package unnamed;

import kotlin.Unit;
import java.util.Map;
import kotlin.jvm.functions.Function1;

public final class MultiFunction implements Function1 {
    public final int kind;

    public MultiFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(!((AnnotatedText.Element) obj instanceof FilteredAnnotation));
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                // Example: an entry with key "a" and value 1 gives "a=1". A null key or value is
                // written as the text null.
                return entry.getKey() + "=" + entry.getValue();
            case 2:
                UpdateState updateState = (UpdateState) obj;
                updateState.updateRequested = true;
                updateState.invalidated = true;
                return Unit.INSTANCE;
            default:
                Integer num = (Integer) obj;
                // A null argument fails when intValue is called on it.
                return new UnsignedInt(num.intValue());
        }
    }
}
