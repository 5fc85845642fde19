/*
 * Reports a list-like descriptor whose serial name is the element's name plus "Array"; for example
 * "Int" becomes "IntArray".
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

internal class ArrayDescriptor(descriptor: SerialDescriptor) : ListLikeDescriptor(descriptor) {
    val arrayName = descriptor.serialName + "Array"
    override val serialName: String
        get() = arrayName
}
