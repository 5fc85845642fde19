/*
 * Declares the contract for a drawable layer: setting and reading its transform matrix, position
 * and pivot, mapping and hit-testing points, applying clip and paint, recording a drawing block
 * and drawing onto a canvas, plus invalidate, destroy and release.
 */
package unnamed

import androidx.compose.ui.graphics.drawscope.DrawContext

public abstract interface RenderLayer {
  public abstract fun setMatrix(p0: FloatArray?): Unit

  public abstract fun setPosition(p0: Long): Unit

  public abstract fun setPivot(p0: Long): Unit

  public abstract fun mapPoint(p0: Long, p1: Boolean): Long

  public abstract fun isInside(p0: Long): Boolean

  public abstract fun setClip(p0: ClipBounds?, p1: Boolean): Unit

  public abstract fun setPaint(p0: LayerPaint?): Unit

  public abstract fun draw(p0: DrawCanvas, p1: DrawContext): Unit

  public abstract fun getMatrix(p0: FloatArray?): Unit

  public abstract fun record(block: Function2<in DrawCanvas, in DrawContext, Unit>, element: Function0<Unit>)

  public abstract fun invalidate(): Unit

  public abstract fun destroy(): Unit

  public abstract fun release(): Unit

  public abstract val underlyingMatrix: LayerMatrix
}
