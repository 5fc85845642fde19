/*
 * Calls notifyDataSetChanged on the wrapped SectionItemBinder when the observed lifecycle
 * dispatches its create event.
 */
package flipboard.activities

import unnamed.SectionItemBinder
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AdapterRefreshObserver(val adapter: SectionItemBinder) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        adapter.notifyDataSetChanged()
    }
}
