/*
 * Collects vector path commands into a list in call order. Each method appends exactly one
 * command, and nothing is drawn or checked here.
 */
package unnamed

import androidx.compose.ui.graphics.vector.PathNode as PathCommand
import java.util.ArrayList

class PathBuilder {
  /**
   * The capacity of 32 only presizes the list, which grows past it as needed.
   */
  val commands = ArrayList<PathCommand>(32)

  fun close() {
    commands.add(PathCommand.Close)
  }

  /**
   * cubicTo and curveTo append the same absolute CurveTo command, so either call builds the same
   * path.
   */
  fun cubicTo(
    x1: Float,
    y1: Float,
    x2: Float,
    y2: Float,
    x3: Float,
    y3: Float,
  ) {
    commands.add(PathCommand.CurveTo(x1, y1, x2, y2, x3, y3))
  }

  fun curveTo(
    x1: Float,
    y1: Float,
    x2: Float,
    y2: Float,
    x3: Float,
    y3: Float,
  ) {
    commands.add(PathCommand.CurveTo(x1, y1, x2, y2, x3, y3))
  }

  fun horizontalTo(x: Float) {
    commands.add(PathCommand.HorizontalTo(x))
  }

  fun moveTo(x: Float, y: Float) {
    commands.add(PathCommand.MoveTo(x, y))
  }

  /**
   * Relative commands hold offsets from the current point, not absolute coordinates.
   */
  fun relativeMoveTo(x: Float, y: Float) {
    commands.add(PathCommand.RelativeMoveTo(x, y))
  }

  fun lineTo(x: Float, y: Float) {
    commands.add(PathCommand.LineTo(x, y))
  }

  fun quadTo(
    x1: Float,
    y1: Float,
    x2: Float,
    y2: Float,
  ) {
    commands.add(PathCommand.QuadTo(x1, y1, x2, y2))
  }

  fun relativeQuadTo(
    x1: Float,
    y1: Float,
    x2: Float,
    y2: Float,
  ) {
    commands.add(PathCommand.RelativeQuadTo(x1, y1, x2, y2))
  }

  fun verticalTo(y: Float) {
    commands.add(PathCommand.VerticalTo(y))
  }
}
