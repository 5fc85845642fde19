/*
 * Function1 with two modes chosen by kind. Kind 0 builds the module's root type with the stored
 * type node's type argument as an invariant argument. Any other kind adds one parameter, using the
 * stored string and two COMMON qualifiers, to a function builder and declares a boolean primitive
 * return.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.descriptors.PrimitiveKind;

public final class TypeArgumentFunction implements Function1 {
    public final int kind;
    public final Object value;

    public TypeArgumentFunction(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.value;
        switch (i) {
            case 0:
                TypeNode typeNode = (TypeNode) obj2;
                ModuleDescriptor moduleDescriptor = (ModuleDescriptor) obj;
                // The module descriptor must be non-null, because getClass throws on null before
                // the root type is read.
                moduleDescriptor.getClass();
                TypeNode rootType = moduleDescriptor.getRootType();
                Variance variance = Variance.INVARIANT;
                return rootType.withArgument(typeNode.getTypeArgument(), variance);
            default:
                String str = (String) obj2;
                EnhancementSpec.ClassBuilder.FunctionBuilder builder = (EnhancementSpec.ClassBuilder.FunctionBuilder) obj;
                builder.getClass();
                TypeQualifiers[] qualifiers = new TypeQualifiers[2];
                // Both slots hold the same COMMON preset object.
                qualifiers[1] = qualifiers[0] = QualifierPresets.COMMON;
                builder.parameter(str, qualifiers);
                builder.returnsPrimitive(PrimitiveKind.BOOLEAN);
                return Unit.INSTANCE;
        }
    }
}
