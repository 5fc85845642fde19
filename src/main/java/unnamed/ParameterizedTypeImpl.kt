/*
 * Implements java.lang.reflect.ParameterizedType from a raw class, an optional owner and a list of
 * arguments, so generic types can be built at runtime. Equality holds against any
 * ParameterizedType with the same raw type, owner and arguments. The name renders with the owner
 * first when one is present.
 */
package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList

class ParameterizedTypeImpl(
    private val rawType: Class<*>,
    private val ownerType: Type?,
    typeArguments: ArrayList<Type>
) : ParameterizedType, Type {

    /**
     * The list is copied to an array once, so later changes to the passed list do not affect this
     * type.
     */
    private val actualTypeArguments: Array<Type> =
        typeArguments.toTypedArray()

    override fun getRawType(): Type = rawType

    override fun getOwnerType(): Type? = ownerType

    override fun getActualTypeArguments(): Array<Type> = actualTypeArguments

    override fun equals(other: Any?): Boolean {
        return other is ParameterizedType &&
                rawType == other.rawType &&
                ownerType == other.ownerType &&
                actualTypeArguments.contentEquals(other.actualTypeArguments)
    }

    override fun hashCode(): Int {
        var hash = rawType.hashCode()
        // For a null owner, Kotlin's nullable hashCode returns 0, so a missing owner leaves the
        // hash unchanged.
        hash = hash xor ownerType.hashCode()
        hash = hash xor actualTypeArguments.contentHashCode()
        return hash
    }

    override fun toString(): String {
        return getTypeName()
    }

    override fun getTypeName(): String {
        val sb = StringBuilder()
        if (ownerType != null) {
            sb.append(ReflectTypes.typeToString(ownerType))
            // A nested type renders as the owner's name, then '$', then only the raw class's
            // simple name.
            sb.append("$")
            sb.append(rawType.simpleName)
        } else {
            sb.append(ReflectTypes.typeToString(rawType))
        }

        // With no arguments nothing more is appended, so the name carries no empty "<>".
        if (actualTypeArguments.isNotEmpty()) {
            // No limit is passed to joinTo, so every argument is written and the truncation marker
            // never appears.
            actualTypeArguments.joinTo(
                buffer = sb,
                separator = ", ",
                prefix = "<",
                postfix = ">",
                truncated = "...",
                transform = TypeToStringFunction
            )
        }

        return sb.toString()
    }

    private object TypeToStringFunction : Function1<Type, String> {

        override fun invoke(type: Type): String {
            return ReflectTypes.typeToString(type)
        }
    }
}
