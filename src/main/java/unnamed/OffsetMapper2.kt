/*
 * Declares an offset mapper that depends on layout direction, plus nested interfaces for mapping
 * an index and for combining an index with a count. It also holds a set of BiasAlignment constants
 * for the nine standard positions and each single axis.
 */
package unnamed

import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.unit.LayoutDirection

interface OffsetMapper2 {
  fun mapOffset(offset: Long, width: Long, layoutDirection: LayoutDirection): Long

  interface IndexMapper {
    fun mapIndex(index: Int, count: Int, layoutDirection: LayoutDirection): Int
  }

  interface IntCombiner {
    fun combine(index: Int, count: Int): Int
  }

  /**
   * A bias of -1 is the left or top edge, 0 is the center and 1 is the right or bottom edge. The
   * first argument is horizontal. BiasAlignment mirrors horizontal bias in right-to-left layouts,
   * so the left constants end up on the right there.
   */
  object Alignments {
    val topLeft: BiasAlignment = BiasAlignment(-1.0f, -1.0f)
    val topCenter: BiasAlignment = BiasAlignment(0.0f, -1.0f)
    val topRight: BiasAlignment = BiasAlignment(1.0f, -1.0f)
    val centerLeft: BiasAlignment = BiasAlignment(-1.0f, 0.0f)
    val center: BiasAlignment = BiasAlignment(0.0f, 0.0f)
    val centerRight: BiasAlignment = BiasAlignment(1.0f, 0.0f)
    val bottomLeft: BiasAlignment = BiasAlignment(-1.0f, 1.0f)
    val bottomCenter: BiasAlignment = BiasAlignment(0.0f, 1.0f)
    val bottomRight: BiasAlignment = BiasAlignment(1.0f, 1.0f)

    val horizontalLeft: BiasAlignment.Horizontal = BiasAlignment.Horizontal(-1.0f)
    val horizontalCenter: BiasAlignment.Horizontal = BiasAlignment.Horizontal(0.0f)
    val horizontalRight: BiasAlignment.Horizontal = BiasAlignment.Horizontal(1.0f)

    val verticalTop: BiasAlignment.Vertical = BiasAlignment.Vertical(-1.0f)
    val verticalCenter: BiasAlignment.Vertical = BiasAlignment.Vertical(0.0f)
    val verticalBottom: BiasAlignment.Vertical = BiasAlignment.Vertical(1.0f)
  }
}
