/*
 * Layout measurement contract whose intrinsic size queries default to running measure itself. Each
 * default wraps every child as an IntrinsicSizeMeasurable tagged with Min or Max and the queried
 * dimension. It bounds the other axis by the given size and measures inside a DensityLayoutWrapper
 * over the intrinsic scope. It then reads back the width or height. Implementations only have to
 * supply measure; the four defaults differ only in the IntrinsicSize and dimension they pass.
 */
package unnamed

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

interface MeasurePolicy {
  fun minIntrinsicWidth(
    scope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    height: Int
  ): Int {
    val wrapped = ArrayList<IntrinsicSizeMeasurable>(measurables.size)
    for (index in 0 until measurables.size) {
      wrapped.add(IntrinsicSizeMeasurable(measurables[index], IntrinsicSize.Min, IntrinsicDimension.Width))
    }
    // The given height becomes maxHeight; only the width of the result is used.
    val constraints = makeConstraints(maxHeight = height)
    // The wrapper turns the intrinsic scope and its layout direction into the MeasureScope that
    // measure needs.
    return measure(DensityLayoutWrapper(scope, scope.layoutDirection), wrapped, constraints).width
  }

  /**
   * The only abstract member; each intrinsic default here calls it.
   */
  fun measure(
    scope: MeasureScope,
    measurables: List<Measurable>,
    constraints: Long
  ): MeasureResult

  fun minIntrinsicHeight(
    scope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    width: Int
  ): Int {
    val wrapped = ArrayList<IntrinsicSizeMeasurable>(measurables.size)
    for (index in 0 until measurables.size) {
      wrapped.add(IntrinsicSizeMeasurable(measurables[index], IntrinsicSize.Min, IntrinsicDimension.Height))
    }
    // For height queries the given width becomes maxWidth instead.
    val constraints = makeConstraints(maxWidth = width)
    return measure(DensityLayoutWrapper(scope, scope.layoutDirection), wrapped, constraints).height
  }

  fun maxIntrinsicWidth(
    scope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    height: Int
  ): Int {
    val wrapped = ArrayList<IntrinsicSizeMeasurable>(measurables.size)
    for (index in 0 until measurables.size) {
      // Same as minIntrinsicWidth, but tagged Max.
      wrapped.add(IntrinsicSizeMeasurable(measurables[index], IntrinsicSize.Max, IntrinsicDimension.Width))
    }
    val constraints = makeConstraints(maxHeight = height)
    return measure(DensityLayoutWrapper(scope, scope.layoutDirection), wrapped, constraints).width
  }

  fun maxIntrinsicHeight(
    scope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    width: Int
  ): Int {
    val wrapped = ArrayList<IntrinsicSizeMeasurable>(measurables.size)
    for (index in 0 until measurables.size) {
      // Same as minIntrinsicHeight, but tagged Max.
      wrapped.add(IntrinsicSizeMeasurable(measurables[index], IntrinsicSize.Max, IntrinsicDimension.Height))
    }
    val constraints = makeConstraints(maxWidth = width)
    return measure(DensityLayoutWrapper(scope, scope.layoutDirection), wrapped, constraints).height
  }
}
