package flipboard.activities

import unnamed.SectionListAdapter
import unnamed.LifecycleListener
import unnamed.LifecycleOwner

/**
 * Refreshes the section list adapter when the owner reaches create.
 */
class AdapterRefreshObserver(val adapter: SectionListAdapter) : LifecycleListener {
    override fun onCreate(owner: LifecycleOwner) {
        adapter.notifyDataSetChanged()
    }
}
