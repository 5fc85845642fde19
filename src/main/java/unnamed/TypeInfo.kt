/*
 * Pairs a KClass with an optional KType; equals, hashCode and toString use the KType when present
 * and the class otherwise.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KType

class TypeInfo(val type: KClass<*>, val value: KType?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeInfo) return false

        return if (value == null) {
            // A null type never equals a non-null one, even when both share the same class.
            if (other.value == null) type == other.type else false
        } else {
            value == other.value
        }
    }

    override fun hashCode(): Int = value?.hashCode() ?: type.hashCode()

    override fun toString(): String {
        return "TypeInfo(${value ?: type})"
    }
}
