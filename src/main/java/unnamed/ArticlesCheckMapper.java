/*
 * Holds two small mappers, chosen by kind. Kind 0 tests whether a String equals "articles", and a
 * null argument gives false because equals is called on the literal. Any other kind turns its
 * argument into a PackedOffset.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ArticlesCheckMapper implements Function1 {
    public final int kind;

    public ArticlesCheckMapper(int n) {
        this.kind = n;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0:
                return "articles".equals((String) object);
            default: {
                PackedOffset offset;
                // Boolean.FALSE maps to a fixed packed value. Anything else must be a List whose
                // first two elements are Floats; a null argument, a null element or a list shorter
                // than two throws.
                if (Intrinsics.areEqual(object, Boolean.FALSE)) {
                    // both packed coordinates are NaN
                    offset = new PackedOffset(9205357640488583168L);
                } else {
                    object.getClass();
                    List list = (List) object;
                    Object first = list.get(0);
                    Number number = null;
                    Number number1;
                    if (first != null) {
                        number1 = (Float) first;
                    } else {
                        number1 = null;
                    }
                    number1.getClass();
                    float f = number1.floatValue();
                    Object second = list.get(1);
                    if (second != null) {
                        number = (Float) second;
                    }
                    number.getClass();
                    float f2 = number.floatValue();
                    long l = Float.floatToRawIntBits(f);
                    // The first float's raw bits fill the high 32 bits and the second's the low
                    // 32. The 0xffffffffL mask stops a negative int from sign-extending over the
                    // high half. For example, 1.0f and 2.0f pack to 0x3F80000040000000.
                    long l2 = Float.floatToRawIntBits(f2) & 0xffffffffL | l << 32;
                    offset = new PackedOffset(l2);
                }
                return offset;
            }
        }
    }
}
