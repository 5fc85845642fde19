/*
 * Wraps a type parameter descriptor so it can sit in another declaration. Every member delegates
 * to the wrapped original except three: the containing declaration, an index shifted by a fixed
 * offset, and a flag that always marks it as captured from an outer declaration. Visitors and
 * getOriginal also go to the original.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.Variance

internal class InnerCopyTypeParameter(
        private val original: TypeParameterDescriptor,
        override val containingDeclaration: DeclarationDescriptor,
        private val indexOffset: Int
) : TypeParameterDescriptor {
    override val variance: Variance
        get() = original.variance

    override val isReified: Boolean
        get() = original.isReified

    /**
     * Always true for a copy, whatever the original reports.
     */
    override val isCapturedFromOuterDeclaration: Boolean
        get() = true

    override val defaultType: SimpleType
        get() = original.defaultType

    /**
     * Returns the original's own type constructor, as defaultType does, so types built from the
     * copy use the same objects as the original.
     */
    override val typeConstructor: TypeConstructor
        get() = original.typeConstructor

    override val storageManager: StorageManager
        get() = original.storageManager

    override val annotations: Annotations
        get() = original.annotations

    /**
     * Shifts the position: original index 1 with indexOffset 2 gives 3.
     */
    override val index: Int
        get() = original.index + indexOffset

    override val name: Name
        get() = original.name

    override val upperBounds: List<KotlinType>
        get() = original.upperBounds

    override fun <R, D> acceptVisitor(visitor: Visitor<R, D>, data: D): R {
        return original.acceptVisitor(visitor, data)
    }

    override val source: SourceElement
        get() = original.source

    /**
     * Asks the wrapped descriptor for its original, so copies of copies resolve to the root
     * descriptor.
     */
    override fun getOriginal(): TypeParameterDescriptor {
        return original.getOriginal()
    }

    override fun toString(): String {
        return "$original[inner-copy]"
    }
}
