/*
 * Descriptor equality for inline classes: two descriptors match when serial name, type parameter
 * descriptors, element count and each element's serial name and kind agree. The hash is the
 * parent's hash times 31.
 */
package unnamed

/**
 * Descriptor for inline classes: a [GeneratedSerialDescriptor] whose [isInline] is `true`.
 */
internal class GeneratedInlineDescriptor(serialName: String, elementSerializer: UnsupportedSerializer) :
    GeneratedSerialDescriptor(serialName, elementSerializer, 1) {

    override val isInline: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneratedInlineDescriptor) return false
        if (other.serialName != serialName) return false
        if (!other.isInline) return false
        if (!other.typeParameterDescriptors.value.contentEquals(typeParameterDescriptors.value)) return false
        if (other.elementsCount != elementsCount) return false
        // Elements are compared only by serial name and kind, not by their full descriptors.
        for (index in 0 until elementsCount) {
            if (getElementDescriptor(index).serialName != other.getElementDescriptor(index).serialName) return false
            if (getElementDescriptor(index).kind != other.getElementDescriptor(index).kind) return false
        }
        return true
    }

    override fun hashCode(): Int = super.hashCode() * 31

}
