/*
 * Measures an optional title and text, picked by layout id, and stacks them vertically by their
 * baselines. The text's first baseline sits a fixed distance below the top, or below the title,
 * and the width is the wider of the two children.
 */
package unnamed

object TitleTextMeasurePolicy : LayoutMeasurePolicy {
    override fun LayoutMeasureScope.measure(
        measurables: List<LayoutMeasurable>,
        constraints: Long
    ): LayoutResult {
        // Lay out title
        val titlePlaceable = measurables.firstOrNull { LayoutIds.of(it) == "title" }
            ?.measure(ConstraintsUtils.copy(0, 0, 0, 0, 11, constraints))
        // Lay out text
        val textPlaceable = measurables.firstOrNull { LayoutIds.of(it) == "text" }
            ?.measure(ConstraintsUtils.copy(0, 0, 0, 0, 11, constraints))
        val layoutWidth = maxOf(titlePlaceable?.width ?: 0, textPlaceable?.width ?: 0)

        // Int.MIN_VALUE marks a missing alignment line and is mapped to 0 here, so a later 0 is
        // read as no baseline.
        val titleFirstBaseline =
            titlePlaceable?.alignmentPosition(Baselines.first)?.takeIf { it != Int.MIN_VALUE } ?: 0
        val titleLastBaseline =
            titlePlaceable?.alignmentPosition(Baselines.last)?.takeIf { it != Int.MIN_VALUE } ?: 0
        // This shifts the title up by its first baseline so that baseline lands titleBaselineTop
        // below the top; e.g. 28px spacing and a 20px baseline put the title at 8.
        val titleTopPosition = toPx(TitleTextSpacing.titleBaselineTop) - titleFirstBaseline

        val textFirstBaseline =
            textPlaceable?.alignmentPosition(Baselines.first)?.takeIf { it != Int.MIN_VALUE } ?: 0
        // distance of the text's first baseline, from the top or from the title
        val textBaselinePadding = if (titlePlaceable == null) {
            toPx(TitleTextSpacing.textBaselineTop)
        } else {
            toPx(TitleTextSpacing.textBaselineAfterTitle)
        }
        val titleBottom = if (titlePlaceable != null) titlePlaceable.height + titleTopPosition else 0

        val textTopPosition = when {
            // no title: the text baseline follows the top padding
            titlePlaceable == null -> textBaselinePadding - textFirstBaseline
            // title without a last baseline: place the text below the title block
            titleLastBaseline == 0 -> titleBottom - textFirstBaseline + textBaselinePadding
            // otherwise align with the title's last baseline
            else -> TextOffsets.afterTitle(
                titleTopPosition,
                titleLastBaseline,
                textFirstBaseline,
                textBaselinePadding
            )
        }

        var textExtent = 0
        if (textPlaceable != null) {
            val textDistance = textPlaceable.height + textBaselinePadding - textFirstBaseline
            textExtent = if (titleLastBaseline == 0) {
                textDistance
            } else {
                // The part of the title below its last baseline is already counted in titleBottom,
                // so it is subtracted; e.g. a title 30 tall with its last baseline at 24 removes
                // 6.
                textDistance - ((titlePlaceable?.height ?: 0) - titleLastBaseline)
            }
        }

        // Total height adds the title's bottom edge, which is 0 without a title, to the text's
        // extent.
        val layoutHeight = titleBottom + textExtent

        return layout(
            layoutWidth,
            layoutHeight,
            emptyMap(),
            TitleTextPlacement(titlePlaceable, titleTopPosition, textPlaceable, textTopPosition)
        )
    }
}
