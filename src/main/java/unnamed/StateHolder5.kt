package unnamed

import androidx.compose.ui.Modifier

/**
 * Exposes the current render state through the provider.
 */
public interface StateHolder5 : Modifier.StateProvider {
  public val value: RenderState
}
