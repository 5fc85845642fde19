/*
 * Defines the base contract for substituting Kotlin types: subclasses supply getSubstitution for
 * each type, and the open hooks default to returning their input unchanged or false. EMPTY is one
 * shared instance that substitutes nothing, and isEmptySubstitution recognizes it by its class
 * rather than by its contents.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.Variance

abstract class TypeSubstitution {
    abstract fun getSubstitution(key: KotlinType): TypeProjection?

    open fun isEmptySubstitution(): Boolean {
        return this is EmptyTypeSubstitution
    }

    open fun prepareTopLevelType(topLevelType: KotlinType, position: Variance): KotlinType {
        return topLevelType
    }

    open fun hasNonTrivialSubstitution(): Boolean {
        return false
    }

    open fun isRecursive(): Boolean {
        return false
    }

    open fun replaceCapture(typeVariable: CapturedType): CapturedType {
        return typeVariable
    }

    companion object {
        val EMPTY: EmptyTypeSubstitution = EmptyTypeSubstitution()
    }
}
