package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputFilter

/**
 * Exposes the current render state through the provider.
 */
public interface StateHolder5 : Modifier.Element {
  public val value: PointerInputFilter
}
