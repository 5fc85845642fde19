/*
 * Supplies an empty annotated text and a helper that returns a text's annotations limited to the
 * window from start to end. The helper clips each range to that window and shifts it so offsets
 * count from start, optionally keeping only items the filter accepts; rangesOverlap decides which
 * ranges fall inside.
 */
package unnamed

/**
 * An empty [AnnotatedText].
 */
@JvmField
public val EMPTY: AnnotatedText = AnnotatedText("")

internal fun filterAnnotations(
    annotatedText: AnnotatedText,
    start: Int,
    end: Int,
    filter: MultiFunction?
): List<AnnotatedText.Range<out AnnotatedText.Annotation>>? {
    if (start == end) return null
    val annotations = annotatedText.annotations
    if (annotations == null) return null
    // When the window covers the whole text, ranges are returned unclipped and unshifted, so no
    // new Range objects are built.
    if (start == 0 && end >= annotatedText.text.length) {
        return if (filter == null) annotations else annotations.filter { filter(it.item) }
    }

    return annotations.mapNotNull {
        if ((filter?.invoke(it.item) != false) && rangesOverlap(start, end, it.start, it.end)) {
            AnnotatedText.Range(
                it.start.coerceIn(start, end) - start,
                it.end.coerceIn(start, end) - start,
                it.item,
                it.tag
            )
        } else null
    }
}

/**
 * Non-empty ranges must share at least one position, so (2,5) and (5,8) do not overlap; an empty
 * range matches only if both ranges start at the same point, so (5,5) and (5,8) do overlap.
 */
fun rangesOverlap(start1: Int, end1: Int, start2: Int, end2: Int) =
    start1 < end2 && start2 < end1 ||
            (start1 == end1 || start2 == end2) && start1 == start2
