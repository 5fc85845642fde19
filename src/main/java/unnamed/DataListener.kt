/*
 * Compose modifier element that receives a ContentDrawScope through onDataChanged.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

interface DataListener : Modifier.Element {
    fun onDataChanged(data: ContentDrawScope)
}
