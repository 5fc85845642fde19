package unnamed

import unnamed.AnnotationSet.Range

import java.util.TreeSet

/** Builds annotated strings with styled mentions and plain text segments. */
object MentionTextSplitter {

    /**
     * buildAnnotatedString matches on these tags, so any change must be made in both places.
     */
    private val PARTIAL_MENTION_TAG = "partial_mention"
    private val MENTION_TAG = "mention"
    private val TEXT_TAG = "text"

    /**
     * Splits the raw message into AnnotatedString components based on mention positions.
     *
     * @param state The mention callback state with positions and metadata
     */
    @JvmStatic
    fun buildMentionSpans(
        state: LoadState2,
    ): List<Range<String>> {
        val rawMessage = state.text
        val positions = state.mentions
        // Sorted by start index, so spans come out in text order.
        val mentionMap = positions.toSortedMap()

        // With no full mentions, the result is the text before the partial mention, the partial
        // mention, then any text after it.
        if (mentionMap.isEmpty() && state.hasPartialMention()) {
            val rangeString = buildPartialMentionSpans(state, 0)
            val spanData = rangeString.first.toMutableList()
            val endIndex = rangeString.second

            if (endIndex < rawMessage.length) {
                spanData.add(Range(endIndex, rawMessage.length, rawMessage.substring(endIndex),
                    TEXT_TAG
                ))
            }

            return spanData
        } else if (mentionMap.isNotEmpty()) {
            val spanData = mutableListOf<Range<String>>()
            val message = rawMessage
            var currentIndex = 0

            val sortedIndexes = TreeSet(mentionMap.keys)
            for (startIndex in sortedIndexes) {
                val mention = mentionMap[startIndex]

                // Handle partial mentions before actual mentions
                if (state.hasPartialMention() && startIndex > state.partialMentionStart &&
                    state.partialMentionStart >= currentIndex
                ) {
                    val rangeString = buildPartialMentionSpans(state, currentIndex)
                    currentIndex = rangeString.second
                    spanData.addAll(rangeString.first)
                }

                // Add plain text before the mention if needed
                if (startIndex > currentIndex) {
                    spanData.add(Range(currentIndex, startIndex, message.substring(currentIndex,
                        startIndex
                    ), TEXT_TAG))
                }

                // The end is start plus the display name length, not the length of the typed text.
                // A mention at 6 showing "@ann" covers 6 to 10; a null mention gives an empty
                // range.
                val length = mention?.usernameDisplay?.let { it.length } ?: 0
                val endIndex = startIndex + length

                val displayString = mention?.usernameDisplay ?: ""
                spanData.add(Range(startIndex, endIndex, displayString, MENTION_TAG))

                currentIndex = endIndex
            }

            // Handle remaining partial mention if applicable
            if (state.hasPartialMention() && state.partialMentionStart >= currentIndex) {
                val rangeString = buildPartialMentionSpans(state, currentIndex)
                spanData.addAll(rangeString.first)
                currentIndex = rangeString.second
            }

            // Append any remaining plain text after the last token
            if (currentIndex < message.length) {
                spanData.add(Range(currentIndex, message.length, message.substring(currentIndex),
                    TEXT_TAG
                ))
            }

            return spanData.toList()
        } else {
            // No mentions and no partial mention: the whole message is one text span.
            return listOf(Range(0, rawMessage.length, rawMessage, TEXT_TAG))
        }
    }

    /**
     * Builds spans for a partial mention and any leading unstyled text.
     *
     * @param callbackData The mention callback state
     * @param currentIdx The starting index from which to begin parsing
     */
    @JvmStatic
    fun buildPartialMentionSpans(
        callbackData: LoadState2,
        currentIdx: Int,
    ): Pair<List<Range<String>>, Int> {
        val spans = mutableListOf<Range<String>>()
        val loadIndex = callbackData.partialMentionStart
        // For example, a partial mention "@jo" at 4 covers 4 to 7, and 7 is returned as the next
        // position.
        val endIndex = loadIndex + callbackData.partialMention.length

        // Add unstyled text up to the partial mention
        if (loadIndex > currentIdx) {
            // Throws if the partial mention start is past the end of the text.
            val messageSubstring = callbackData.text.substring(currentIdx, loadIndex)
            spans.add(Range(currentIdx, loadIndex, messageSubstring, TEXT_TAG))
        }

        // Add the partial mention itself
        spans.add(Range(loadIndex, endIndex, callbackData.partialMention, PARTIAL_MENTION_TAG))

        return Pair(spans.toList(), endIndex)
    }

    /**
     * Builds an annotated string from mention spans.
     *
     * @param mentionSpans The list of ranges representing mentions and text.
     * @param textStyle The base text style to apply.
     * @param mentionTextColor The color for partial mention text.
     *
     * @return The constructed [AnnotationSet].
     */
    @JvmStatic
    fun buildAnnotatedString(
        mentionSpans: List<Range<String>>,
        textStyle: ScreenShape,
        partialMentionSize: Long,
        mentionFontSize: Long,
        mentionTextColor: ColorValues?
    ): AnnotationSet {
        // Plain text and partial mentions use partialMentionSize; full mentions use
        // mentionFontSize with the emphasized family.
        val defaultSpanStyle = textStyle.copy(
            fontSize = partialMentionSize
        ).spanStyle
        val mentionFontSpanStyle = textStyle.copy(
            fontSize = mentionFontSize, fontFamily = FontFamily.Emphasized
        ).spanStyle
        val partialMentionSpanStyle =
            if (mentionTextColor != null) {
                defaultSpanStyle.copy(color = mentionTextColor.value)
            } else {
                defaultSpanStyle
            }

        val builder = AnnotationSet.Builder()
        mentionSpans.forEach { span ->
            val tag = span.tag
            val item = span.item

            if (tag == PARTIAL_MENTION_TAG) {
                // The annotation is pushed outside the style so it spans the whole item. The
                // finally block pops the style even if append throws, and pop() then closes the
                // annotation.
                builder.pushStringAnnotation(tag = tag, annotation = item)
                val styleIndex = builder.pushStyle(partialMentionSpanStyle)
                try {
                    builder.append(item)
                } finally {
                    builder.pop(styleIndex)
                }
                builder.pop()
            } else if (tag == MENTION_TAG) {
                builder.pushStringAnnotation(tag = tag, annotation = item)
                val styleIndex = builder.pushStyle(mentionFontSpanStyle)
                try {
                    builder.append(item)
                } finally {
                    builder.pop(styleIndex)
                }
                builder.pop()
            } else {
                // Plain text gets the default style and no annotation.
                val styleIndex = builder.pushStyle(defaultSpanStyle)
                try {
                    builder.append(item)
                } finally {
                    builder.pop(styleIndex)
                }
            }
        }
        return builder.toAnnotatedString()
    }
}
