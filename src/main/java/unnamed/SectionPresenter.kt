/*
 * Contract the screen uses to drive a section view through its lifecycle and to save and restore
 * its state.
 */
package unnamed

import android.os.Bundle
import flipboard.model.FeedItem
import flipboard.service.Section

/** A view that presents a section on a screen: the paged section view, a topic space or one of its pages. */
interface SectionPresenter {
    fun getItems(): List<FeedItem>?

    fun onCreate(state: Bundle?)

    fun setActive(active: Boolean, pulledFromBackStack: Boolean)

    fun saveState(): Bundle?

    /** True when the state is not worth keeping, e.g. nothing has loaded yet. */
    fun shouldSkipStateSave(): Boolean = false

    /** The screen comes back after being stopped. */
    fun onRestarted() {}

    fun onStop() {}

    fun onDestroy()

    /**
     * With these defaults, an implementer needs to write only getItems, onCreate, setActive,
     * saveState and onDestroy.
     */
    fun canGoBack(): Boolean = true

    fun supportsNgl(): Boolean = false

    fun getCurrentSection(): Section? = null

    fun selectPage(pageIndex: Int) {}

    fun refresh(forceRefresh: Boolean) {}
}
