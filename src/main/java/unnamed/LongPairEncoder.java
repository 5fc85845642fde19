/*
 * Saves an OptionalPointer's two longs through a SaverScope as a two-element list, with index 0
 * holding first and index 1 holding second, so the list order matches the field order.
 */
package unnamed;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function2;

public final class LongPairEncoder implements Function2 {
    /**
     * Encodes first and then second with the same long adapter, and returns both through
     * ArraysKt.toList.
     */
    @Override
    public final Object invoke(Object scope, Object pair) {
        Object[] data = new Object[2];
        SaverScope context = (SaverScope) scope;
        // A scope or value of another type fails here with ClassCastException.
        OptionalPointer input = (OptionalPointer) pair;

        LongValueBox input2 = new LongValueBox(input.first);
        FieldAdapter encoder = FieldRegistry.longAdapter;
        data[0] = FieldRegistry.encodeField(input2, encoder, context);

        LongValueBox input3 = new LongValueBox(input.second);
        data[1] = FieldRegistry.encodeField(input3, encoder, context);

        return ArraysKt.toList(data);
    }
}
