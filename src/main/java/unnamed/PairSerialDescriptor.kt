/*
 * Pair serial descriptor built on MapLikeDescriptor from given key and value descriptors.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class PairSerialDescriptor(
    serialName: String,
    keyDescriptor: SerialDescriptor,
    valueDescriptor: SerialDescriptor
) : MapLikeDescriptor(serialName, keyDescriptor, valueDescriptor)
