package unnamed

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
    HorizontalAlignmentCallback(Alignments.CenterHorizontally),
    Alignments.CenterHorizontally
)

// Built but not used by any modifier below.
private val WrapWidthStart = WrapContentSizeElement(
    SizeDirection.Horizontal,
    HorizontalAlignmentCallback(Alignments.Start),
    Alignments.Start
)

/**
 * Shared vertical elements that wrapContentHeight picks for the CenterVertically and Top
 * alignments.
 */
@JvmField
val WrapHeightCenter = WrapContentSizeElement(
    SizeDirection.Vertical,
    VerticalAlignmentCallback(Alignments.CenterVertically, 1),
    Alignments.CenterVertically
)

@JvmField
val WrapHeightTop = WrapContentSizeElement(
    SizeDirection.Vertical,
    VerticalAlignmentCallback(Alignments.Top, 1),
    Alignments.Top
)

/**
 * Shared elements that wrapContentSize reuses for the Center and TopStart alignments.
 */
@JvmField
val WrapSizeCenter = WrapContentSizeElement(
    SizeDirection.Both,
    BiasAlignmentCallback(Alignments.Center),
    Alignments.Center
)

@JvmField
val WrapSizeTopStart = WrapContentSizeElement(
    SizeDirection.Both,
    BiasAlignmentCallback(Alignments.TopStart),
    Alignments.TopStart
)

/**
 * Declares a minimum width and height for the content.
 */
fun ModifierChain.defaultMinSize(
    minWidth: Float,
    minHeight: Float
): ModifierChain = then(MinSizeElement(minWidth, minHeight))

/** Minimum height of 250 with no minimum width. */
fun ModifierChain.defaultMinHeight(): ModifierChain = defaultMinSize(Float.NaN, 250f)

/**
 * Sizes the content to [fraction] of the available width.
 */
fun ModifierChain.fillMaxWidth(fraction: Float): ModifierChain =
    then(
        if (fraction == 1f) FillWholeWidth else FillSizeElement(SizeDirection.Horizontal, fraction)
    )

/**
 * Sets the height of the content to exactly [height].
 */
fun ModifierChain.height(height: Float): ModifierChain =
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
fun ModifierChain.heightIn(min: Float, max: Float): ModifierChain =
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
fun ModifierChain.requiredSizeIn(
    minWidth: Float,
    minHeight: Float = Float.NaN,
    maxWidth: Float = Float.NaN,
    maxHeight: Float = Float.NaN
): ModifierChain =
    then(SizeConstraintElement(minWidth, minHeight, maxWidth, maxHeight, false, Inspectors.NoInspectorInfo))

/**
 * Sets the width and height of the content to exactly [size].
 */
fun ModifierChain.size(size: Float): ModifierChain =
    then(SizeConstraintElement(size, size, size, size, true, Inspectors.NoInspectorInfo))

/** Sets the width to [width] and the height to 25. */
fun ModifierChain.sizeWithFixedHeight(width: Float): ModifierChain =
    then(SizeConstraintElement(width, 25f, width, 25f, true, Inspectors.NoInspectorInfo))

/** Width between 112 and 280, height between 48 and [maxHeight]. */
fun ModifierChain.sizeInWithMaxHeight(maxHeight: Float): ModifierChain =
    then(SizeConstraintElement(112f, 48f, 280f, maxHeight, true, Inspectors.NoInspectorInfo))

/**
 * Sets the width of the content to exactly [width].
 */
fun ModifierChain.width(width: Float): ModifierChain =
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
fun ModifierChain.wrapContentHeight(): ModifierChain {
    // The alignment is fixed to CenterVertically, so this always returns the shared
    // WrapHeightCenter.
    val align = Alignments.CenterVertically
    return then(
        if (align == Alignments.CenterVertically) {
            WrapHeightCenter
        } else if (align == Alignments.Top) {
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
fun ModifierChain.wrapContentSize(align: BoxAlignment): ModifierChain =
    then(
        if (align == Alignments.Center) {
            // Center and TopStart reuse shared instances, so repeated calls allocate no new
            // element.
            WrapSizeCenter
        } else if (align == Alignments.TopStart) {
            WrapSizeTopStart
        } else {
            // Other alignments build a fresh element, with the callback and alignment taken from
            // [align].
            WrapContentSizeElement(SizeDirection.Both, BiasAlignmentCallback(align), align)
        }
    )
