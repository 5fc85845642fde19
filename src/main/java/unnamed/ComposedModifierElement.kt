/*
 * Modifier element that carries inspector metadata plus a factory which takes a Modifier, a
 * Composer and an Int and returns a Modifier.
 */
package unnamed

import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer

internal class ComposedModifierElement(
    inspectorInfo: InspectorInfo.() -> Unit,
    val factory: (Modifier, Composer, Int) -> Modifier
) : InspectorValueInfo(inspectorInfo), Modifier.Element
