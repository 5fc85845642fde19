/*
 * Shows the Explore tabs as pages of a RecyclerView. Each page is a full-size ListView whose
 * adapter is rebuilt from the tab's rows on every bind, and buildItems turns config sections into
 * those rows.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import flipboard.model.ConfigSection
import flipboard.model.ContentDrawerListItem
import flipboard.model.ContentDrawerListItemHeader

/** The Explore page's tabs, each a list of content guide rows. */
class ExploreTabAdapter(val context: Context) : RecyclerView.Adapter<ExploreTabAdapter.PageHolder>() {
    var tabs: List<ExploreTabItem> = emptyList()

    class PageHolder(val listView: ListView) : RecyclerView.ViewHolder(listView)

    /**
     * Callers replace tabs and then call this, because assigning tabs alone does not redraw the
     * pages.
     */
    fun refresh() = notifyDataSetChanged()

    override fun getItemCount(): Int = tabs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(ListView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        })

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val tab = tabs[position]
        // Rows that are not ContentDrawerListItem are dropped here.
        holder.listView.adapter = ContentDrawerAdapter(context, ArrayList(tab.items.filterIsInstance<ContentDrawerListItem>()), tab.groupId, true)
    }

    companion object {
        /** The sections in order, with a header before each run of sections that share a subhead. */
        fun buildItems(sections: List<ConfigSection>?): List<ContentDrawerListItem> {
            val items = ArrayList<ContentDrawerListItem>()
            var subhead: String? = null
            sections?.forEach {
                // Example: subheads A, A, null, A give header A, s1, s2, s3, header A, s4, because
                // a section without a subhead resets the run.
                if (!it.subhead.isNullOrEmpty() && it.subhead != subhead) {
                    items.add(ContentDrawerListItemHeader(it.subhead, null))
                }
                subhead = it.subhead
                items.add(it)
            }
            return items
        }
    }
}
