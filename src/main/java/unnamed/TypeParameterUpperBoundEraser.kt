/*
 * Computes erased upper bounds for type parameters, replacing type arguments that cannot be kept
 * with star projections. getErasedUpperBound goes through a memoized function built from
 * UpperBoundErasure with this eraser, so each parameter and attribute pair is computed once.
 * erasedUpperBounds expands a list of bounds: type-parameter bounds are followed into their own
 * upper bounds, and class bounds become out-projections of their erased form. A single lazily
 * created error type is used when an attribute has no star-projectable default type.
 */
package unnamed

import java.util.ArrayList
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.storage.MemoizedFunctionToNullable
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

class TypeParameterUpperBoundEraser(val storage: TypeStorage) {
    /**
     * Created at most once, on first use, and shared by every fallback; its description comes from
     * this eraser's toString.
     */
    val erasureCache: Lazy<ErrorUpperBound>
    /**
     * Keyed by EraseUpperBoundKey, so equal parameter and attribute pairs reuse one result.
     */
    val memoizedErasure: MemoizedFunctionToNullable<EraseUpperBoundKey, KotlinType?>

    init {
        val storageManager = StorageManager("Type parameter upper bound erasure results")
        erasureCache = lazy { ErrorUtils.createErrorType(ErrorTypeKind.CANNOT_COMPUTE_ERASED_BOUND, this.toString()) }
        memoizedErasure = storageManager.createMemoizedFunction(UpperBoundErasure(this))
    }

    /**
     * Falls back in order: first the attribute's default type with star projections, then the
     * shared error type if there is no default type or no projection comes back.
     */
    fun erasedUpperBound(typeAttr: TypeAttr): UnwrappedType {
        val defaultType = typeAttr.defaultType
        if (defaultType != null) {
            val starProjected = TypeUtils.withStarProjections(defaultType)
            if (starProjected != null) {
                return starProjected
            }
        }
        return erasureCache.value
    }

    fun getErasedUpperBound(typeParameter: TypeParameterDescriptor, typeAttr: TypeAttr): KotlinType {
        // The memoized function is declared nullable, so its result is cast to a non-null
        // KotlinType here.
        return memoizedErasure.invoke(EraseUpperBoundKey(typeParameter, typeAttr)) as KotlinType
    }

    fun erasedUpperBounds(erasure: ErasureContext, types: List<KotlinType>, typeAttr: TypeAttr): Set<KotlinType> {
        // A LinkedHashSet merges duplicate bounds while keeping them in first-seen order.
        val result = LinkedHashSet<KotlinType>()
        for (type in types) {
            when (val descriptor: ClassifierDescriptor? = type.constructor.declarationDescriptor) {
                is TypeParameterDescriptor -> {

                    // Parameters already listed as visited in typeAttr get the fallback bound. Any
                    // other parameter is expanded recursively into its own upper bounds, with
                    // typeAttr passed along unchanged.
                    val set = typeAttr.visitedTypeParameters()
                    if (set != null && set.contains(descriptor)) {
                        result.add(erasedUpperBound(typeAttr))
                    } else {
                        result.addAll(erasedUpperBounds(erasure, descriptor.upperBounds, typeAttr))
                    }
                }

                is ClassDescriptor -> {

                    val set = typeAttr.visitedTypeParameters()
                    val erased: UnwrappedType
                    val unwrapped: UnwrappedType = type.unwrap()
                    if (unwrapped is FlexibleType) {
                        // Both bounds of a flexible type are erased separately
                        val lower = eraseArguments(unwrapped.lowerBound, type.arguments, erasure, set)
                        val upper = eraseArguments(unwrapped.upperBound, type.arguments, erasure, set)

                        erased = createFlexibleType(lower, upper)
                    } else if (unwrapped is SimpleType) {
                        // Types without parameters, or without a declaring descriptor, have no
                        // arguments to erase and are kept as they are.
                        erased = if (unwrapped.constructor.parameters.isEmpty() ||
                            unwrapped.constructor.declarationDescriptor == null) {

                            unwrapped
                        } else {
                            eraseArguments(unwrapped, type.arguments, erasure, set)
                        }
                    } else {
                        // Only flexible and simple unwrapped types are handled; any other kind
                        // throws.
                        throw NoWhenBranchMatchedException()
                    }

                    // The erased type is combined with the unwrapped type through
                    // ClampUtils.withOrigin and added as an out-projection.
                    result.add(erasure.createProjection(
                        ClampUtils.withOrigin(erased, unwrapped),
                        Variance.OUT_VARIANCE
                    ))
                }

            }
        }
        return result
    }

    // Replaces excluded or unsubstitutable arguments with star projections
    private fun eraseArguments(
        type: SimpleType,
        args: List<TypeProjection>,
        erasure: ErasureContext,
        set: Set<TypeParameterDescriptor>?
    ): SimpleType {
        val params = type.constructor.parameters
        if (params.isEmpty() || type.constructor.declarationDescriptor == null) return type

        val list = ArrayList<TypeProjection>(params.size)
        for (parameter: TypeParameterDescriptor in params) {
            // Arguments are matched to parameters by index. A missing one, such as index 2 when
            // only two arguments exist, comes back as null.
            var projection: TypeProjection? = args.getOrNull(parameter.index)
            val excluded = set != null && parameter in set
            // A missing argument, a visited parameter, or an argument whose type has no entry in
            // the erasure's substitution becomes a star projection; all other arguments are kept
            // as given.
            if (projection == null ||
                excluded ||
                erasure.getSubstitution().get(projection.type) == null) {
                projection = StarProjectionImpl(parameter)
            }
            list.add(projection)
        }
        // The new argument list is in parameter order and replaces the original arguments.
        return replaceArgsDefault(type, list)
    }

    /**
     * Serves as the cache key for memoizedErasure; equality and hashing both use the two fields.
     */
    class EraseUpperBoundKey(val typeParameter: TypeParameterDescriptor, val typeAttr: TypeAttr) {
        override fun equals(other: Any?): Boolean {
            if (other !is EraseUpperBoundKey) {
                return false
            }
            return other.typeParameter == typeParameter && other.typeAttr == typeAttr
        }

        override fun hashCode(): Int {
            val hashCode = typeParameter.hashCode()
            // Equals typeAttr hash plus 32 times the parameter hash. For hashes 5 and 2, that is 5
            // + 2*31 + 2 = 69.
            return typeAttr.hashCode() + hashCode * 31 + hashCode
        }

        override fun toString(): String =
            "DataToEraseUpperBound(typeParameter=$typeParameter, typeAttr=$typeAttr)"
    }
}
