/*
 * A list-like serial descriptor that always reports the LinkedHashSet serial name.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class LinkedHashSetDescriptor(descriptor: SerialDescriptor) : ListLikeDescriptor(descriptor) {
    override val serialName: String
        get() = "kotlin.collections.LinkedHashSet"
}
