/*
 * Debug list of logged API requests, one line per entry.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment

/** Debug screen: the API requests that [RequestLogStore] wrote to disk, newest first. */
class RequestLogFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Entries are read once, when the view is created, and do not change until the view is
        // recreated. Each line reads like "200 GET" followed by the URL.
        val lines = RequestLogStore().readEntries().map { "${it.statusCode} ${it.httpMethod} ${it.url}" }
        return ListView(requireContext()).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, lines)
        }
    }
}
