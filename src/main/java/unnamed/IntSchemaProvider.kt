/*
 * An IntegerTypeBase whose buildSchema asks the descriptor's default type for its INT primitive
 * type.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType

class IntSchemaProvider(size: Int): IntegerTypeBase<Int>(size) {
    override fun buildSchema(descriptor: ClassDescriptor3): AbstractDescriptor {
        return descriptor.getDefaultType().primitiveType(PrimitiveType.INT)
    }
}
