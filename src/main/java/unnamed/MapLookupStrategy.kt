/*
 * Type substitution backed by a fixed map. Each constructor yields its bound projection, unknown
 * constructors yield null, and the substitution never reports itself locked.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection

class MapLookupStrategy(val bindings: Map<TypeConstructor, TypeProjection>) : TypeSubstitutionBase() {
    override fun isLocked(): Boolean {
        return false
    }

    override fun isEmpty(): Boolean {
        return bindings.isEmpty()
    }

    override fun buildType(key: TypeConstructor): TypeProjection? {
        return bindings[key]
    }
}
