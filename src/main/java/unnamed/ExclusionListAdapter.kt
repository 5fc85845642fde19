/*
 * Draws the exclusion topics as multiple-choice rows and sets each row's check state from the
 * topics map every time the row is drawn. The row position looks up its topic key in topicsList,
 * so topicsList needs an entry for every shown row.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView

/** The rows of the board exclusions sheet; a row is checked while its topic is marked excluded. */
class ExclusionListAdapter(
    private val listView: ListView,
    private val topics: Map<String, Boolean>,
    private val topicsList: Array<String>,
    context: Context,
    entries: Array<String>,
) : ArrayAdapter<String>(context, android.R.layout.simple_list_item_multiple_choice, entries) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A topic missing from the map shows unchecked, because null is not true.
        listView.setItemChecked(position, topics[topicsList[position]] == true)
        return super.getView(position, convertView, parent)
    }
}
