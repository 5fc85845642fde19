/*
 * Maps one value for use as a Kotlin Function1: TYPE_MAPPER returns a FieldDescriptor's type, and
 * PAIR_FORMATTER renders a Pair of a name and a FieldValue as "name = value".
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;

public final class FieldMapper implements Function1 {
    public static final FieldMapper TYPE_MAPPER = new FieldMapper(0);
    public static final FieldMapper PAIR_FORMATTER = new FieldMapper(1);
    public final int kind;

    public FieldMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                FieldDescriptor field = (FieldDescriptor) obj;
                return field.getType();
            default:
                Pair pair = (Pair) obj;
                // Every kind other than 0 lands here; for example, a pair of "id" and v gives "id
                // = " plus v's toString, and a null second gives "id = null".
                return ((String) pair.getFirst()) + " = " + ((FieldValue) pair.getSecond());
        }
    }
}
