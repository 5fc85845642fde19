/*
 * List-like descriptor over a given descriptor, reporting the serial name
 * kotlin.collections.ArrayList.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class ArrayListSerializer(descriptor: SerialDescriptor) : ListLikeDescriptor(descriptor) {

    override val serialName: String get() = "kotlin.collections.ArrayList"

}
