/*
 * Combines a primary sequence format with a list of alternative type providers as one parser
 * source: serialization always uses the primary's serializer, and the descriptor lists the
 * primary's descriptor first, then each alternative's in list order.
 */
package unnamed

class AlternativesParser<T : Any>(
    val primary: SequenceFormat,
    val alternatives: ArrayList<TypeProvider<*>>,
) : ParserSource<T> {
    override val serializer: SerializerHandle<T> get() = primary.serializer

    override val descriptor: DescriptorHandle<T> get() = DescriptorHandle(EmptyKey.instance, buildList {
        add(primary.descriptor)
        for (alternative in alternatives) add(alternative.descriptor)
    })

    override fun equals(other: Any?): Boolean = other is AlternativesParser<*> &&
        primary == other.primary &&
        alternatives == other.alternatives

    override fun hashCode(): Int = primary.parts.hashCode() * 31 + alternatives.hashCode()

    override fun toString(): String = "AlternativesParsing($alternatives)"
}
