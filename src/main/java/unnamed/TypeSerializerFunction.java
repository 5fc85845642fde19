/*
 * Two functions chosen by kind. With 0, it ignores the scope and returns the holder's value. With
 * any other kind, it resolves a serializer for a class reference and its type arguments, and
 * returns the nullable form of that serializer, or null when none is found.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.ClassReference;

public final class TypeSerializerFunction implements Function2 {
    public final int kind;

    public TypeSerializerFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                SaveScope scope = (SaveScope) first;
                return ((ValueHolder) second).value;
            }
            default: {
                ClassReference classReference = (ClassReference) first;
                List types = (List) second;
                classReference.getClass();
                types.getClass();
                // Argument serializers are looked up in the default module. That list, together
                // with a RequirePresentAction over the same types, is then used to build the
                // parametrized serializer for the class.
                ArrayList serializers = SerializersKt.serializersForParameters(SerializerModules.defaultModule, types, true);
                serializers.getClass();
                KSerializer serializer = SerializersKt.parametrizedSerializerOrNull(classReference, serializers, new RequirePresentAction(types, 1));
                return serializer != null ? BuiltinSerializers.nullable(serializer) : null;
            }
        }
    }
}
