/*
 * Wraps a value and resolves its type in a module to the built-ins' boolean primitive type.
 */
package unnamed

import kotlinx.serialization.descriptors.PrimitiveKind

class BooleanTypeAdapter(
    value: Any?
) : WrappedValue<Boolean>(value) {

    override fun evaluate(
        module: TypeModule
    ): ResolvedType {
        val builtIns = module.builtIns()
        return builtIns.primitiveType(PrimitiveKind.BOOLEAN)
    }
}
