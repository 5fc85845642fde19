package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

/**
 * A class descriptor that also gives member scopes for a refiner, either with or without a
 * substitution.
 */
abstract class ResultProvider2 : ClassDescriptor {
    abstract fun scopeFor(substitution: Substitution?, refiner: TypeRefiner): Scope

    abstract fun unsubstitutedScope(refiner: TypeRefiner): Scope
}
