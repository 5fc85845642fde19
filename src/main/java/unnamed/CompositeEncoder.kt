/*
 * Combines several edge encoders into one: each of the four first/last descriptor and encoder
 * holders wraps a merge built from that same property of every wrapped encoder, kept in array
 * order.
 */
package unnamed

class CompositeEncoder(val encoders: Array<EdgeEncoder>) : EdgeEncoder {
    override val firstDescriptor = DescriptorHolder(FirstDescriptorMerge(Array(encoders.size) { encoders[it].firstDescriptor }))
    override val firstEncoder = EncoderHolder(FirstEncoderMerge(Array(encoders.size) { encoders[it].firstEncoder }))

    override val lastDescriptor = DescriptorHolder(LastDescriptorMerge(Array(encoders.size) { encoders[it].lastDescriptor }))
    override val lastEncoder = EncoderHolder(LastEncoderMerge(Array(encoders.size) { encoders[it].lastEncoder }))

    override fun toString() = encoders.joinToString(prefix = "innermostOf(", postfix = ")")
}
