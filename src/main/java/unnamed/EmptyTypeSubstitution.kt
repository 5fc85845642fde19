/*
 * Provides a substitution that maps no type, returning null for every key; isEmptySubstitution
 * reports true for it.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection

class EmptyTypeSubstitution : TypeSubstitution() {
    override fun getSubstitution(key: KotlinType): TypeProjection? {
        return null
    }

    override fun toString(): String {
        return "Empty TypeSubstitution"
    }
}
