/*
 * Keeps a topic-to-excluded map in step with a checkable ListView; topicsList must match the rows
 * by position.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import android.widget.ListView

/** Marks the tapped row's topic excluded or not, following the row's checked state. */
class ExclusionClickListener(
    private val topics: MutableMap<String, Boolean>,
    private val topicsList: Array<String>,
    private val listView: ListView,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Read after the ListView has toggled the row, so a row just checked records true.
        topics[topicsList[position]] = listView.isItemChecked(position)
    }
}
