package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment

/**
 * Shared element for fraction 1, which fillMaxWidth reuses instead of allocating a new one.
 */
@JvmField
val FillWholeWidth = FillSizeElement(SizeDirection.Horizontal, 1f)

@JvmField
val FillWholeHeight = FillSizeElement(SizeDirection.Vertical, 1f)

/**
 * Fills both directions with fraction 1, the whole available space.
 */
@JvmField
val FillWholeSize = FillSizeElement(SizeDirection.Both, 1f)

// Built but not used by any modifier below.
private val WrapWidthCenter = WrapContentSizeElement(
    SizeDirection.Horizontal,
    HorizontalAlignmentCallback(Alignment.CenterHorizontally),
    Alignment.CenterHorizontally
)

// Built but not used by any modifier below.
private val WrapWidthStart = WrapContentSizeElement(
    SizeDirection.Horizontal,
    HorizontalAlignmentCallback(Alignment.Start),
    Alignment.Start
)

/**
 * Shared vertical elements that wrapContentHeight picks for the CenterVertically and Top
 * alignments.
 */
@JvmField
val WrapHeightCenter = WrapContentSizeElement(
    SizeDirection.Vertical,
    VerticalAlignmentCallback(Alignment.CenterVertically, 1),
    Alignment.CenterVertically
)

@JvmField
val WrapHeightTop = WrapContentSizeElement(
    SizeDirection.Vertical,
    VerticalAlignmentCallback(Alignment.Top, 1),
    Alignment.Top
)

/**
 * Shared elements that wrapContentSize reuses for the Center and TopStart alignments.
 */
@JvmField
val WrapSizeCenter = WrapContentSizeElement(
    SizeDirection.Both,
    BiasAlignmentCallback(Alignment.Center),
    Alignment.Center
)

@JvmField
val WrapSizeTopStart = WrapContentSizeElement(
    SizeDirection.Both,
    BiasAlignmentCallback(Alignment.TopStart),
    Alignment.TopStart
)

/**
 * Declares a minimum width and height for the content.
 */
fun Modifier.defaultMinSize(
    minWidth: Float,
    minHeight: Float
): Modifier = then(MinSizeElement(minWidth, minHeight))

/** Minimum height of 250 with no minimum width. */
fun Modifier.defaultMinHeight(): Modifier = defaultMinSize(Float.NaN, 250f)

/**
 * Sizes the content to [fraction] of the available width.
 */
fun Modifier.fillMaxWidth(fraction: Float): Modifier =
    then(
        if (fraction == 1f) FillWholeWidth else FillSizeElement(SizeDirection.Horizontal, fraction)
    )

/**
 * Sets the height of the content to exactly [height].
 */
fun Modifier.height(height: Float): Modifier =
    then(
        SizeConstraintElement(
            minHeight = height,
            maxHeight = height,
            enforceIncoming = true,
            inspectorInfo = Inspectors.NoInspectorInfo
        )
    )

/**
 * Constrains the height of the content between [min] and [max].
 */
fun Modifier.heightIn(min: Float, max: Float): Modifier =
    then(
        SizeConstraintElement(
            minHeight = min,
            maxHeight = max,
            enforceIncoming = true,
            inspectorInfo = Inspectors.NoInspectorInfo
        )
    )

/**
 * Constrains the content size without regard for the incoming constraints.
 */
fun Modifier.requiredSizeIn(
    minWidth: Float,
    minHeight: Float = Float.NaN,
    maxWidth: Float = Float.NaN,
    maxHeight: Float = Float.NaN
): Modifier =
    then(SizeConstraintElement(minWidth, minHeight, maxWidth, maxHeight, false, Inspectors.NoInspectorInfo))

/**
 * Sets the width and height of the content to exactly [size].
 */
fun Modifier.size(size: Float): Modifier =
    then(SizeConstraintElement(size, size, size, size, true, Inspectors.NoInspectorInfo))

/** Sets the width to [width] and the height to 25. */
fun Modifier.sizeWithFixedHeight(width: Float): Modifier =
    then(SizeConstraintElement(width, 25f, width, 25f, true, Inspectors.NoInspectorInfo))

/** Width between 112 and 280, height between 48 and [maxHeight]. */
fun Modifier.sizeInWithMaxHeight(maxHeight: Float): Modifier =
    then(SizeConstraintElement(112f, 48f, 280f, maxHeight, true, Inspectors.NoInspectorInfo))

/**
 * Sets the width of the content to exactly [width].
 */
fun Modifier.width(width: Float): Modifier =
    then(
        SizeConstraintElement(
            minWidth = width,
            maxWidth = width,
            enforceIncoming = true,
            inspectorInfo = Inspectors.NoInspectorInfo
        )
    )

/**
 * Lets the content measure at its desired height, centered vertically.
 */
fun Modifier.wrapContentHeight(): Modifier {
    // The alignment is fixed to CenterVertically, so this always returns the shared
    // WrapHeightCenter.
    val align = Alignment.CenterVertically
    return then(
        if (align == Alignment.CenterVertically) {
            WrapHeightCenter
        } else if (align == Alignment.Top) {
            WrapHeightTop
        } else {
            // Any other vertical alignment gets a new element with the same direction and callback
            // pattern.
            WrapContentSizeElement(SizeDirection.Vertical, VerticalAlignmentCallback(align, 1), align)
        }
    )
}

/**
 * Lets the content measure at its desired size, placed by [align].
 */
fun Modifier.wrapContentSize(align: BoxAlignment): Modifier =
    then(
        if (align == Alignment.Center) {
            // Center and TopStart reuse shared instances, so repeated calls allocate no new
            // element.
            WrapSizeCenter
        } else if (align == Alignment.TopStart) {
            WrapSizeTopStart
        } else {
            // Other alignments build a fresh element, with the callback and alignment taken from
            // [align].
            WrapContentSizeElement(SizeDirection.Both, BiasAlignmentCallback(align), align)
        }
    )
