/*
 * Declares a repeated int32 extension with field number 18000 on ExtendableMessage, read as a
 * List<Integer>, built once in the static initializer.
 */
package unnamed;

import java.util.List;

public final class IntListKeys {
    public static final ProtoMessage.Extension<ExtendableMessage, List<Integer>> INTEGER_LIST_KEY;

    static {
        ExtendableMessage defaultInstance = ExtendableMessage.DEFAULT_INSTANCE;
        FieldType uInts = FieldType.INT32;
        Class<Integer> clazz = Integer.class;
        INTEGER_LIST_KEY = ProtoMessage.newRepeatedExtension(defaultInstance, null, 18_000, uInts, clazz);
    }
}
