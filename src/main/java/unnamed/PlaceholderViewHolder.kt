/*
 * Keeps the section item passed to bindItem, cast to NullArgumentBase, in a private field.
 */
package unnamed

import android.view.View

class PlaceholderViewHolder(itemView: View) : ItemViewHolder(itemView) {
    private var item: NullArgumentBase? = null

    override fun bindItem(item: SectionItem) {
        this.item = item as NullArgumentBase?
        throw NullPointerException()
    }
}
