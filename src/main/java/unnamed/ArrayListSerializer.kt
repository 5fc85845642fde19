package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class ArrayListSerializer(descriptor: SerialDescriptor) : ListLikeSerializer(descriptor) {

    /**
     * Fixed name, so output is labelled ArrayList whatever the descriptor passed in.
     */
    override fun serialName(): String = "kotlin.collections.ArrayList"

}
