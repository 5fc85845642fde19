package unnamed

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

/**
 * Layout modifier whose intrinsic sizes are computed by calling [measure] with matching constraints.
 */
interface IntrinsicMeasurer : LifecycleCallbacks {
    /**
     * Min intrinsic width, measured with the given [height] as max height.
     */
    fun IntrinsicScope.minIntrinsicWidth(
        spanProvider: SpanProvider,
        height: Int
    ): Int = measure(
        DensityLayoutWrapper(this, layoutDirection),
        IntrinsicRequest(
            spanProvider,
            IntrinsicSize.Min,
            IntrinsicDimension.Width
        ),
        ConstraintsFactory.create(maxHeight = height)
    ).width

    /**
     * Max intrinsic width, measured with the given [height] as max height.
     */
    fun IntrinsicScope.maxIntrinsicWidth(
        spanProvider: SpanProvider,
        height: Int
    ): Int = measure(
        DensityLayoutWrapper(this, layoutDirection),
        IntrinsicRequest(
            spanProvider,
            IntrinsicSize.Max,
            IntrinsicDimension.Width
        ),
        ConstraintsFactory.create(maxHeight = height)
    ).width

    /**
     * Min intrinsic height, measured with the given [width] as max width.
     */
    fun IntrinsicScope.minIntrinsicHeight(
        spanProvider: SpanProvider,
        width: Int
    ): Int = measure(
        DensityLayoutWrapper(this, layoutDirection),
        IntrinsicRequest(
            spanProvider,
            IntrinsicSize.Min,
            IntrinsicDimension.Height
        ),
        ConstraintsFactory.create(maxWidth = width)
    ).height

    /**
     * Max intrinsic height, measured with the given [width] as max width.
     */
    fun IntrinsicScope.maxIntrinsicHeight(
        spanProvider: SpanProvider,
        width: Int
    ): Int = measure(
        DensityLayoutWrapper(this, layoutDirection),
        IntrinsicRequest(
            spanProvider,
            IntrinsicSize.Max,
            IntrinsicDimension.Height
        ),
        ConstraintsFactory.create(maxWidth = width)
    ).height

    /**
     * Measures [measurable] with the given [constraints].
     */
    fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Long
    ): MeasureResult
}
