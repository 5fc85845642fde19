package unnamed

import androidx.compose.ui.Modifier

internal class ComposedModifierElement(
    inspectorInfo: (ag6) -> Unit,
    val factory: (Modifier, a92, Int) -> Modifier
) : or0(inspectorInfo), Modifier.Element
