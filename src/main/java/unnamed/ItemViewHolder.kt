/*
 * RecyclerView holder base whose subclasses each bind one SectionItem.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bindItem(item: SectionItem)
}
