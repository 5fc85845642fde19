/*
 * Inflates the json_explorer_item_row layout with the given parent, without attaching it, and
 * looks up its image, title and subtitle views once so callers can reuse them.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import flipboard.core.R
import flipboard.gui.FLMediaView

class JsonExplorerItemHolder(item: ViewGroup) {
	val root: View = LayoutInflater.from(item.context).inflate(R.layout.json_explorer_item_row, item, false)
	val image: FLMediaView = root.findViewById(R.id.json_explorer_item_row_image)
	val title: TextView = root.findViewById(R.id.json_explorer_item_row_title)
	val subtitle: TextView = root.findViewById(R.id.json_explorer_item_row_subtitle)
}
