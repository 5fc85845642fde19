/*
 * A Compose modifier element that exposes a PointerInputFilter as its value.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputFilter

/**
 * Exposes the current render state through the provider.
 */
public interface PointerInputFilterElement : Modifier.Element {
  public val value: PointerInputFilter
}
