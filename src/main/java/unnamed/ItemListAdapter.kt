/*
 * Adapter over a fixed list: count and item come from items, and the id is the position itself.
 * Subclasses only fill a JsonExplorerItemHolder in bindView.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

abstract class ItemListAdapter<E>(@JvmField val items: List<E>) : BaseAdapter() {
    final override fun getCount(): Int = items.size
    final override fun getItem(position: Int): E = items[position]
    final override fun getItemId(position: Int): Long = position.toLong()

    abstract fun bindView(context: Context, holder: JsonExplorerItemHolder, item: E)

    final override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val holder: JsonExplorerItemHolder = if (view != null) {
            (view.tag as JsonExplorerItemHolder).apply {
                image.reset()
                title.text = null
                subtitle.text = null
            }
        } else {
            val h = JsonExplorerItemHolder(parent)
            h.root.tag = h
            h
        }
        bindView(parent.context, holder, items[position])
        return holder.root
    }
}
