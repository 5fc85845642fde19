/*
 * Turns a fixed text pattern into matching structures. Leading and trailing whitespace become
 * whitespace groups and the core becomes one literal match, so "  ab " yields whitespace "  ",
 * literal "ab", then whitespace " ".
 */
package unnamed

class ConstantFormat<T>(val pattern: String) : FormatStructure<T> {
    /**
     * A new collector is created on every read of this property.
     */
    override val serializer: SerializerHandle<T> get() = NoOpCollector()

    override fun getDescriptor(): DescriptorHandle<T> {
        val structures = buildList {
            var remaining = pattern
            // An empty pattern produces an empty structure list.
            if (remaining.isNotEmpty()) {
                var prefix = remaining
                // On an all-whitespace pattern the prefix loop never breaks, so the whole pattern
                // becomes one whitespace group and trimStart stays -1, which leaves nothing else
                // to add.
                if (remaining[0].isWhitespace()) {
                    for (i in remaining.indices) {
                        if (!remaining[i].isWhitespace()) {
                            prefix = remaining.substring(0, i)
                            break
                        }
                    }
                    add(MatchGroup(listOf(WhitespaceMatch(prefix))))
                    var trimStart = -1
                    for (i in remaining.indices) {
                        if (!remaining[i].isWhitespace()) {
                            trimStart = i
                            break
                        }
                    }
                    remaining = if (trimStart >= 0) remaining.substring(trimStart) else ""
                }
                if (remaining.isNotEmpty()) {
                    // After the leading trim, the remaining text starts with a non-whitespace
                    // character, so both backward loops always stop at a character and set their
                    // substrings.
                    if (remaining[remaining.length - 1].isWhitespace()) {
                        var trailing = ""
                        for (i in remaining.length - 1 downTo 0) {
                            if (!remaining[i].isWhitespace()) {
                                trailing = remaining.substring(0, i + 1)
                                break
                            }
                        }
                        add(LiteralMatch(trailing))
                        var suffix = remaining
                        for (i in remaining.length - 1 downTo 0) {
                            if (!remaining[i].isWhitespace()) {
                                suffix = remaining.substring(i + 1)
                                break
                            }
                        }
                        add(MatchGroup(listOf(WhitespaceMatch(suffix))))
                    } else {
                        // With no whitespace at either end, the whole pattern is one literal.
                        add(LiteralMatch(remaining))
                    }
                }
            }
        }
        return DescriptorHandle(structures, emptyList())
    }

    override fun equals(other: Any?): Boolean =
        other is ConstantFormat<*> && pattern == other.pattern

    override fun hashCode(): Int = pattern.hashCode()

    override fun toString(): String = "ConstantFormatStructure($pattern)"
}
