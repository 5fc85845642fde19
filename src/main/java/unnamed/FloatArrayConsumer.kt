/*
 * Function object that reads a matrix's values and returns Unit.
 */
package unnamed

import androidx.compose.ui.graphics.Matrix as Matrix4

object FloatArrayConsumer : (Matrix4) -> Unit {
    override fun invoke(matrix: Matrix4) = matrix.values.let { }
}
