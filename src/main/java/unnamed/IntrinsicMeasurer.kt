package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

/**
 * Layout modifier whose intrinsic sizes are computed by calling [measure] with matching constraints.
 */
interface IntrinsicMeasurer : Modifier.Element {
    /**
     * Min intrinsic width, measured with the given [height] as max height.
     */
    fun IntrinsicMeasureScope.minIntrinsicWidth(
        spanProvider: IntrinsicMeasurable,
        height: Int
    ): Int = DensityLayoutWrapper(this, layoutDirection).measure(
        IntrinsicSizeMeasurable(
            spanProvider,
            IntrinsicSize.Min,
            IntrinsicDimension.Width
        ),
        Constraints(maxHeight = height)
    ).width

    /**
     * Max intrinsic width, measured with the given [height] as max height.
     */
    fun IntrinsicMeasureScope.maxIntrinsicWidth(
        spanProvider: IntrinsicMeasurable,
        height: Int
    ): Int = DensityLayoutWrapper(this, layoutDirection).measure(
        IntrinsicSizeMeasurable(
            spanProvider,
            IntrinsicSize.Max,
            IntrinsicDimension.Width
        ),
        Constraints(maxHeight = height)
    ).width

    /**
     * Min intrinsic height, measured with the given [width] as max width.
     */
    fun IntrinsicMeasureScope.minIntrinsicHeight(
        spanProvider: IntrinsicMeasurable,
        width: Int
    ): Int = DensityLayoutWrapper(this, layoutDirection).measure(
        IntrinsicSizeMeasurable(
            spanProvider,
            IntrinsicSize.Min,
            IntrinsicDimension.Height
        ),
        Constraints(maxWidth = width)
    ).height

    /**
     * Max intrinsic height, measured with the given [width] as max width.
     */
    fun IntrinsicMeasureScope.maxIntrinsicHeight(
        spanProvider: IntrinsicMeasurable,
        width: Int
    ): Int = DensityLayoutWrapper(this, layoutDirection).measure(
        IntrinsicSizeMeasurable(
            spanProvider,
            IntrinsicSize.Max,
            IntrinsicDimension.Height
        ),
        Constraints(maxWidth = width)
    ).height

    /**
     * Measures [measurable] with the given [constraints].
     */
    fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult
}
