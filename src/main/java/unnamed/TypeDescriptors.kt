package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

object TypeDescriptors {
    /**
     * The kind is chosen by the first character, so an empty string throws.
     */
    fun parseDescriptor(desc: String): TypeDescriptor =
        when (val char = desc[0]) {
            in JvmPrimitiveType.values().map { it.desc[0] } ->
                TypeDescriptor.Primitive(JvmPrimitiveType.values().find { it.desc[0] == char })
            'V' -> TypeDescriptor.Primitive(null)
            '[' -> TypeDescriptor.Array(parseDescriptor(desc.substring(1)))
            'L' -> {
                // The index of ';' is computed but not used. The name is taken as everything
                // between the first and the last character.
                desc.indexOf(';').let {
                    TypeDescriptor.ObjectType(desc.substring(1, desc.length - 1))
                }

            }
            else -> TypeDescriptor.ObjectType(desc.substring(1, desc.length - 1))
        }
    fun toDescriptor(type: TypeDescriptor): String = when (type) {
        is TypeDescriptor.Array -> "[" + toDescriptor(type.element)
        is TypeDescriptor.ObjectType -> "L${type.name};"
        is TypeDescriptor.Primitive -> type.type?.desc ?: "V"
    }
}
