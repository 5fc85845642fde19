/*
 * Holds initialValue, which is set to 0 once, when the object is first initialized.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object Defaults {
    @JvmField
    val initialValue: Int

    init {
        initialValue = 0
        // results are not kept
        Color(4284900966L)
        3.dp
    }
}
