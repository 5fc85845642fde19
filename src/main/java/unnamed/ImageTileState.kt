/*
 * Holds the data for one image tile: key, texts, optional images, grid position and span,
 * selection state and click handlers. It passes 1 to IndexedHolder.
 */
package unnamed

import com.flipboard.data.models.ValidImage
import flipboard.model.Image

class ImageTileState(val key: String, val title: String, val subtitle: String? = null,
                          val image: Image? = null,
                          val validImage: ValidImage? = null, val position: Int,
                          val selected: Boolean, val onClick: () -> Unit,
                          val columns: Int = 0, val rows: Int = 0, val onLongClick: (()-> Unit)? = null
                          ) : IndexedHolder(1) {
}
