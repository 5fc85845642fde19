/*
 * Adjusts type arguments against their declared parameters: approximateSignature rebuilds an
 * indexed substitution by running each argument through projectArgument, and wraps any other
 * substitution in a delegating wrapper.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedType
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

object TypeProjectionUtils {
    @JvmStatic
    fun projectArgument(type: TypeProjection, parameter: TypeParameterDescriptor?): TypeProjection {
        // Arguments with no parameter and invariant projections are returned unchanged.
        if (parameter == null || type.projectionKind() == Variance.INVARIANT) {
            return type
        }

        // A use-site projection equal to the parameter's declared variance adds nothing and
        // becomes a plain projection; a differing one turns the argument into a captured type.
        return if (parameter.variance() == type.projectionKind()) {
            if (type.isStarProjection()) {
                // Star projections get their type resolved lazily
                SimpleTypeProjection(LazyType(StorageManager.noLocks) { type.type })
            } else SimpleTypeProjection(type.type)
        } else {
            SimpleTypeProjection(
                CapturedType(
                    type,
                    CapturedTypeConstructor(type),
                    false,
                    TypeAttributes.empty
                )
            )
        }
    }

    @JvmStatic
    fun approximateSignature(type: TypeSubstitution): TypeSubstitution {
        if (type is IndexedSubstitution) {
            val parameters = type.parameters
            // zip stops at the shorter list, so surplus arguments or parameters are dropped from
            // the result.
            val arguments = type.arguments.zip(parameters).map { (projection, parameter) ->
                projectArgument(projection, parameter)
            }.toTypedArray()
            return IndexedSubstitution(parameters, arguments, true)
        } else {
            return DelegatingSubstitutionWrapper(type)
        }
    }
}
