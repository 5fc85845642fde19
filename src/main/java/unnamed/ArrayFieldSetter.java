/*
 * Kotlin function object that, when applied to a FieldSchema builder scope, registers the stored
 * key with a one-element FieldType array holding FieldTypes.defaultType.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ArrayFieldSetter implements Function1 {
    public final String key;

    public ArrayFieldSetter(String key) {
        this.key = key;
    }

    @Override
    public final Object invoke(Object p1) {
        FieldSchema.Builder.Scope scope = (FieldSchema.Builder.Scope) p1;
        // A new array is built on every call, so separate scopes are never handed the same array
        // instance.
        FieldType[] projection = {FieldTypes.defaultType};
        scope.put(key, projection);
        return Unit.INSTANCE;
    }
}
