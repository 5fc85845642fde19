/*
 * Callbacks a toolbar menu host implements to create, prepare, locate and destroy its menu.
 */
package unnamed

import android.view.Menu
import androidx.compose.ui.geometry.Rect as FloatRect

public interface ToolbarMenuHandler {
  public fun onCreateMenu(menu: Menu): Boolean
  public fun onPrepareMenu(menu: Menu): Boolean
  public fun getMenuSource(): FloatRect
  public fun onDestroyMenu()
}
