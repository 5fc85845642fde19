/*
 * Implementers provide their view and react to onSelected and onDeselected; tabId and from may
 * both be null.
 */
package unnamed

import android.view.View

/** One page of a tabbed home screen; the host shows one at a time and tells it when it comes and goes. */
interface Page {
    fun getView(): View

    /** [tabId] picks a sub-tab when the page has any; [from] says where the user came from. */
    fun onSelected(tabId: String?, from: String?)

    fun onDeselected()
}
