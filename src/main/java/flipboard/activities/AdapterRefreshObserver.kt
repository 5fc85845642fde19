package flipboard.activities

import unnamed.SectionListAdapter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Refreshes the section list adapter when the owner reaches create.
 */
class AdapterRefreshObserver(val adapter: SectionListAdapter) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        adapter.notifyDataSetChanged()
    }
}
