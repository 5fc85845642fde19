/*
 * Builds a DescriptorBitSet whose callback returns, and stores in presentFlag, whether an element
 * is non-optional with a nullable descriptor.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class OptionalFieldReader(descriptor: SerialDescriptor) {
    var presentFlag = false
    val reader : DescriptorBitSet = DescriptorBitSet(descriptor, ::readIfAbsent)

    private fun readIfAbsent(descriptor: SerialDescriptor, index: Int): Boolean {
        presentFlag = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable
        return presentFlag
    }
}
