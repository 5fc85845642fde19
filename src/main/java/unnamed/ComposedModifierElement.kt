package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer

internal class ComposedModifierElement(
    inspectorInfo: (ag6) -> Unit,
    val factory: (Modifier, Composer, Int) -> Modifier
) : or0(inspectorInfo), Modifier.Element
