/*
 * Lays out a text made of several paragraphs by stacking one Paragraph per intrinsics entry from
 * top to bottom. It then answers line, offset and hit-test queries and paints the result. The
 * second init block walks the paragraph intrinsics in order, giving each paragraph the remaining
 * line budget and remaining height. It records each paragraph as a PositionedParagraph with its
 * global character range, line range and vertical span. Each query finds the owning paragraph
 * through LayoutUtils by line, character index or y, converts to paragraph-local terms, asks that
 * paragraph's textLayout, then shifts the answer back by startIndex or startLine.
 */
package unnamed

import android.graphics.Matrix
import android.text.TextUtils
import kotlin.math.ceil
import kotlin.math.max
import androidx.compose.runtime.FloatState
import androidx.compose.ui.text.MultiParagraphIntrinsics
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.graphics.ShaderBrush

class MultiParagraph(
    val paragraphIntrinsics: MultiParagraphIntrinsics,
    constraints: Long,
    /** The maximum number of lines that can be displayed. */
    val maxLines: Int,
    ellipsis: Int
) {
    init {
        // Only maximum bounds feed the layout below, so any non-zero minimum width or height is
        // rejected before laying out.
        if (PackedConstraints.minWidth(constraints) != 0 || PackedConstraints.minHeight(constraints) != 0) {
            Preconditions.fail(
                "Setting Constraints.minWidth and Constraints.minHeight is not supported, these " +
                    "should be the default zero values instead."
            )
        }
    }

    /**
     * Paragraphs in layout order, each with a global character range [startIndex, endIndex), a
     * line range [startLine, endLine) and a span from top to bottom. When the line limit stops
     * layout early, this list can be shorter than the intrinsics list.
     */
    val paragraphInfos: ArrayList<PositionedParagraph>

    /**
     * Whether this multi paragraph text contains the [maxLines] number of
     * lines and there are more text.
     */
    val didExceedMaxLines: Boolean

    /**
     * width is always the constraint's maximum width, not the widest paragraph; height is the sum
     * of the laid-out paragraphs' heights.
     */
    val width: Float
    val height: Float

    /** Total number of lines that were laid out. */
    val lineCount: Int

    /** The placeholder rectangles, one entry per placeholder. */
    val placeholderRects: List<LayoutRect?>

    init {
        // Running totals: currentTop is the y where the next paragraph starts, and currentLine is
        // the number of lines already used.
        var currentTop = 0f
        var currentLine = 0
        var didExceedMaxLines = false
        paragraphInfos = ArrayList<PositionedParagraph>()
        val paragraphIntrinsicsInfos = paragraphIntrinsics.paragraphInfos
        val length = paragraphIntrinsicsInfos.size
        for (i in 0 until length) {
            val info = paragraphIntrinsicsInfos[i]
            // Each paragraph may use only the lines left over: with maxLines 5 and a first
            // paragraph of 3 lines, the second gets a limit of 2.
            val paragraph = Paragraph(
                info.intrinsics,
                maxLines - currentLine,
                ellipsis,
                ConstraintsFactory.create(
                    PackedConstraints.maxWidth(constraints),
                    if (PackedConstraints.hasBoundedHeight(constraints)) {
                        // With a bounded height, the space left is the maximum minus the
                        // rounded-up top, clamped at zero. For example, a max of 100 with
                        // currentTop 40.2 leaves 100 - 41 = 59.
                        val cHeight = PackedConstraints.maxHeight(constraints) - ceil(currentTop)
                            .toInt()
                        if (cHeight < 0) 0 else cHeight
                    } else {
                        PackedConstraints.maxHeight(constraints)
                    },
                    5
                )
            )
            val paragraphBottom = currentTop + paragraph.height()
            val paragraphStartLineIndex = currentLine
            val paragraphEndLineIndex = currentLine + paragraph.textLayout.lineCount
            paragraphInfos.add(
                PositionedParagraph(
                    paragraph,
                    info.startIndex,
                    info.endIndex,
                    paragraphStartLineIndex,
                    paragraphEndLineIndex,
                    currentTop,
                    paragraphBottom
                )
            )

            currentTop = paragraphBottom
            currentLine = paragraphEndLineIndex
            // Layout stops when a paragraph was itself truncated, or when the line budget is used
            // up exactly while more paragraphs remain; the remaining paragraphs are then never
            // added to paragraphInfos.
            if (
                paragraph.textLayout.didExceedMaxLines ||
                (paragraphEndLineIndex == maxLines && i != paragraphIntrinsics.paragraphInfos.lastIndex)
            ) {
                didExceedMaxLines = true
                break
            }
        }

        height = currentTop
        lineCount = currentLine
        this.didExceedMaxLines = didExceedMaxLines
        width = PackedConstraints.maxWidth(constraints).toFloat()

        // Each paragraph's placeholder rects are moved into whole-text coordinates by toLocalRect
        // and concatenated in paragraph order, keeping null where a placeholder has no rect.
        val collected = ArrayList<LayoutRect?>(paragraphInfos.size)
        for (index in 0 until paragraphInfos.size) {
            val paragraphInfo = paragraphInfos[index]
            val paragraphRects = paragraphInfo.paragraph.placeholderRects
            val rects = ArrayList<LayoutRect?>(paragraphRects.size)
            for (rectIndex in 0 until paragraphRects.size) {
                val rect = paragraphRects[rectIndex]
                rects.add(if (rect != null) paragraphInfo.toLocalRect(rect) else null)
            }
            MutableListUtils.addAllTo(rects, collected)
        }
        var allRects: List<LayoutRect?> = collected
        // Pad the end with nulls so there is one entry per placeholder.
        if (collected.size < paragraphIntrinsics.placeholders.size) {
            // Placeholders in paragraphs that were never laid out yield no rects above; for
            // example, 5 placeholders with 3 collected rects adds 2 nulls.
            val missing = paragraphIntrinsics.placeholders.size - collected.size
            val emptyPlaceholders = ArrayList<LayoutRect?>(missing)
            for (index in 0 until missing) {
                emptyPlaceholders.add(null)
            }
            allRects = ListOps.plus(collected, emptyPlaceholders)
        }
        placeholderRects = allRects
    }

    /** Fill the [array] with bounding boxes of characters. */
    fun fillBoundingBoxes(range: Long, array: FloatArray) {
        // The start must be a real character offset in [0, length), while the end may equal the
        // length.
        assertValidOffset(TextRange.getMin(range))
        assertValidEndOffset(TextRange.getMax(range))

        // One counter starting at 0 and one FloatState are shared by every per-paragraph filler
        // call for this range.
        val state = RunState()
        state.value = 0
        val currentHeight = FloatState()
        val filler = BoundingBoxFiller(range, array, state, currentHeight)
        LayoutUtils.forEachParagraphInRange(paragraphInfos, range, filler)
    }

    /** Line value of the paragraph's layout. */
    fun getLineLeft(lineIndex: Int): Float {
        assertValidLineIndex(lineIndex)

        val paragraphInfo = paragraphInfos[LayoutUtils.findParagraphByLineIndex(lineIndex, paragraphInfos)]
        val localLineNumber = lineIndex - paragraphInfo.startLine
        return paragraphInfo.paragraph.textLayout.getLineLeft(localLineNumber)
    }

    /** Line value of the paragraph's layout. */
    fun getLineRight(lineIndex: Int): Float {
        assertValidLineIndex(lineIndex)

        val paragraphInfo = paragraphInfos[LayoutUtils.findParagraphByLineIndex(lineIndex, paragraphInfos)]
        val localLineNumber = lineIndex - paragraphInfo.startLine
        return paragraphInfo.paragraph.textLayout.getLineRight(localLineNumber)
    }

    /** Get the end character offset of the line at the given line number. */
    fun getLineEnd(lineIndex: Int, visibleEnd: Boolean): Int {
        assertValidLineIndex(lineIndex)

        val paragraphInfo = paragraphInfos[LayoutUtils.findParagraphByLineIndex(lineIndex, paragraphInfos)]
        val localLineNumber = lineIndex - paragraphInfo.startLine
        val textLayout = paragraphInfo.paragraph.textLayout
        // With visibleEnd on a line truncated at END, the end is where the ellipsis begins. The
        // ellipsis start is relative to the line, so the line's start offset is added to it.
        // Otherwise, the layout helper's visibleEnd derives the end from the line's raw end and
        // start.
        val endIndex = if (visibleEnd) {
            val layout = textLayout.layout
            if (layout.getEllipsisCount(localLineNumber) > 0 && textLayout.ellipsize == TextUtils.TruncateAt.END) {
                val lineStart = layout.getLineStart(localLineNumber)
                layout.getEllipsisStart(localLineNumber) + lineStart
            } else {
                val helper = textLayout.layoutHelper()
                val helperLayout = helper.layout
                helper.visibleEnd(helperLayout.getLineEnd(localLineNumber), helperLayout.getLineStart(localLineNumber))
            }
        } else {
            textLayout.getLineEnd(localLineNumber)
        }
        // The local offset becomes global by adding the paragraph's startIndex.
        return endIndex + paragraphInfo.startIndex
    }

    /** Get the line number at the given character offset. */
    fun getLineForOffset(offset: Int): Int {
        val length = paragraphIntrinsics.text.text.length
        // Offsets at or past the text end map to the last laid-out paragraph, and negative offsets
        // map to the first, so the paragraph lookup never gets an out-of-range index.
        val paragraphIndex = if (offset >= length) {
            paragraphInfos.lastIndex
        } else if (offset < 0) {
            0
        } else {
            LayoutUtils.findParagraphByIndex(offset, paragraphInfos)
        }
        val paragraphInfo = paragraphInfos[paragraphIndex]
        val localIndex = paragraphInfo.toLocalIndex(offset)
        return paragraphInfo.paragraph.textLayout.layout.getLineForOffset(localIndex) + paragraphInfo.startLine
    }

    fun getLineForVerticalPosition(vertical: Float): Int {
        val paragraphIndex = LayoutUtils.findParagraphByY(paragraphInfos, vertical)
        val paragraphInfo = paragraphInfos[paragraphIndex]
        val length = paragraphInfo.endIndex - paragraphInfo.startIndex
        // An empty paragraph needs no layout lookup and answers with its start line.
        if (length == 0) return paragraphInfo.startLine

        val textLayout = paragraphInfo.paragraph.textLayout
        // The y is made local by subtracting the paragraph's top, truncated to Int, then reduced
        // by the layout's topPadding.
        val lineAtVerticalPosition = textLayout.layout.getLineForVertical(
            (vertical - paragraphInfo.top).toInt() - textLayout.topPadding
        )
        return lineAtVerticalPosition + paragraphInfo.startLine
    }

    /** Get the character offset at the packed x/y [position]. */
    fun getOffsetForPosition(position: Long): Int {
        // position packs x as float bits in the high 32 bits and y in the low 32 bits. y is
        // decoded first because it alone selects the paragraph.
        val y = Float.fromBits((position and 0xffffffffL).toInt())
        val paragraphInfo = paragraphInfos[LayoutUtils.findParagraphByY(paragraphInfos, y)]
        // An empty paragraph has no characters to hit, so its start index is the answer.
        if (paragraphInfo.endIndex - paragraphInfo.startIndex == 0) {
            return paragraphInfo.startIndex
        }
        val x = Float.fromBits((position shr 32).toInt())
        val localY = y - paragraphInfo.top
        val textLayout = paragraphInfo.paragraph.textLayout
        val line = textLayout.layout.getLineForVertical(localY.toInt() - textLayout.topPadding)
        // The line's horizontal offset is subtracted from x before asking for the offset, and the
        // local result is shifted back by startIndex.
        return textLayout.layout.getOffsetForHorizontal(
            line,
            textLayout.getLineHorizontalOffset(line) * -1.0f + x
        ) + paragraphInfo.startIndex
    }

    fun getRangeForRect(
        rect: LayoutRect,
        granularity: Int,
        inclusionStrategy: InclusionStrategy
    ): Long {
        // Fast path: when the rect ends inside the paragraph containing its top, or that paragraph
        // is the last one, a single paragraph query answers.
        var paragraphIndexStart = LayoutUtils.findParagraphByY(paragraphInfos, rect.top)
        val paragraphStart = paragraphInfos[paragraphIndexStart]
        if (paragraphStart.bottom >= rect.bottom || paragraphIndexStart == paragraphInfos.lastIndex) {
            val range = paragraphStart.paragraph.getRangeForRect(
                paragraphStart.localRect(rect),
                granularity,
                inclusionStrategy
            )
            return paragraphStart.toGlobalRange(range, true)
        }

        var paragraphIndexEnd = LayoutUtils.findParagraphByY(paragraphInfos, rect.bottom)

        // The rect spans several paragraphs, so search from both ends.
        var searchLeft = TextRange.ZERO
        // The forward scan moves from the top paragraph until one returns a non-zero range.
        // paragraphIndexStart is left just past that paragraph.
        while (TextRange.areEqual(
                searchLeft,
                TextRange.ZERO
            ) && paragraphIndexStart <= paragraphIndexEnd
        ) {
            val paragraphInfo = paragraphInfos[paragraphIndexStart]
            val paragraph = paragraphInfo.paragraph
            val range = paragraph.getRangeForRect(
                paragraphInfo.localRect(rect),
                granularity,
                inclusionStrategy
            )
            searchLeft = paragraphInfo.toGlobalRange(range, true)
            paragraphIndexStart++
        }
        // If there is no search result inside the rect, we return the default value zero.
        if (TextRange.areEqual(searchLeft, TextRange.ZERO)) {
            return TextRange.ZERO
        }

        // The backward scan runs from the bottom paragraph and stops when the indices cross, so it
        // only checks paragraphs after the one the forward scan matched.
        var searchRight = TextRange.ZERO
        while (TextRange.areEqual(
                searchRight,
                TextRange.ZERO
            ) && paragraphIndexStart <= paragraphIndexEnd
        ) {
            val paragraphInfo = paragraphInfos[paragraphIndexEnd]
            val paragraph = paragraphInfo.paragraph
            val range = paragraph.getRangeForRect(
                paragraphInfo.localRect(rect),
                granularity,
                inclusionStrategy
            )
            searchRight = paragraphInfo.toGlobalRange(range, true)
            paragraphIndexEnd--
        }
        if (TextRange.areEqual(searchRight, TextRange.ZERO)) {
            // Nothing matched in the later paragraphs, so the forward match alone is the result.
            return searchLeft
        }
        // The result combines the start of searchLeft with the end of searchRight: left (10, 15)
        // and right (40, 52) give (10, 52).
        return TextRanges.pack((searchLeft shr 32).toInt(), (searchRight and 0xffffffffL).toInt())
    }

    fun paint(
        canvas: DrawCanvas,
        color: Long,
        shadow: TextShadow?,
        textDecoration: TextDecorationSpec?,
        drawStyle: DrawStyleSpec?,
    ) {
        // save and restore undo the per-paragraph translations, leaving the canvas at its original
        // offset when painting ends.
        canvas.save()
        for (i in 0 until paragraphInfos.size) {
            val paragraphInfo = paragraphInfos[i]
            paragraphInfo.paragraph.paint(canvas, color, shadow, textDecoration, drawStyle)
            // Moving down by this paragraph's height places the next one directly beneath it.
            canvas.translate(0f, paragraphInfo.paragraph.height())
        }
        canvas.restore()
    }

    fun paintWithBrush(
        canvas: DrawCanvas,
        brush: PaintPainter,
        alpha: Float,
        shadow: TextShadow?,
        textDecoration: TextDecorationSpec?,
        drawStyle: DrawStyleSpec?,
    ) {
        canvas.save()
        // A single paragraph or a solid color needs no shared shader, so both go through
        // Mapper.drawChildren.
        if (paragraphInfos.size <= 1) {
            Mapper.drawChildren(
                this,
                canvas,
                brush,
                alpha,
                shadow,
                textDecoration,
                drawStyle
            )
        } else if (brush is SolidColorBrush) {
            Mapper.drawChildren(
                this,
                canvas,
                brush,
                alpha,
                shadow,
                textDecoration,
                drawStyle
            )
        } else if (brush is ShaderBrush) {
            // The shader is sized to the whole block: the total of the paragraph heights and the
            // widest paragraph width.
            var width = 0f
            var height = 0f

            // calculate size based on paragraphInfos
            for (i in 0 until paragraphInfos.size) {
                val paragraph = paragraphInfos[i]
                height += paragraph.paragraph.height()
                width = max(width, paragraph.paragraph.width())
            }

            // The size is packed with width bits in the high 32 bits and height bits in the low 32
            // bits.
            val shader = brush.createShader(
                (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
            )
            // The matrix starts as the shader's current local matrix. setTranslate then replaces
            // it entirely each iteration, so the offset is minus the height of the paragraph just
            // painted, not a running sum.
            val matrix = Matrix()
            shader.getLocalMatrix(matrix)
            for (i in 0 until paragraphInfos.size) {
                val paragraph = paragraphInfos[i].paragraph
                // Every paragraph is painted with the shader of the whole text block
                paragraph.paintWithBrush(
                    canvas,
                    FixedShaderBrush(shader),
                    alpha,
                    shadow,
                    textDecoration,
                    drawStyle
                )
                canvas.translate(0.0f, paragraph.height())

                // Shift the shader so that it lines up with the next paragraph
                matrix.setTranslate(0.0f, -paragraph.height())
                shader.setLocalMatrix(matrix)
            }
        } else {
            Unreachable.unsupported()
            return
        }
        canvas.restore()
    }

    fun assertValidOffset(offset: Int) {
        val text = paragraphIntrinsics.text
        // This is a half-open range: with a text of length 10, offsets 0 to 9 pass.
        if (offset >= 0 && offset < text.text.length) {
            return
        }
        Preconditions.fail("offset($offset) is out of bounds [0, ${text.text.length})")
    }

    fun assertValidEndOffset(offset: Int) {
        val text = paragraphIntrinsics.text
        // This is a closed range, so with length 10 the end offset 10 is accepted.
        if (offset >= 0 && offset <= text.text.length) {
            return
        }
        Preconditions.fail("offset($offset) is out of bounds [0, ${text.text.length}]")
    }

    fun assertValidLineIndex(lineIndex: Int) {
        // The bound is lineCount, the number of lines actually laid out, which can be below
        // maxLines.
        if (!(lineIndex >= 0 && lineIndex < lineCount)) {
            Preconditions.fail("lineIndex($lineIndex) is out of bounds [0, $lineCount)")
        }
    }
}
