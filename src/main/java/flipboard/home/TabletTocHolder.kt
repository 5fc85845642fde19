/*
 * Creates a horizontal FlipView, builds the TabletTocAdapter with it as the pages' parent, then
 * attaches the adapter, which must exist before setAdapter.
 */
package flipboard.home

import flipboard.activities.FlipboardActivity
import flipboard.flip.FlipView
import unnamed.PreferenceStore

/**
 * Wrapper for the [TabletTocAdapter] and [FlipView] it is presented in.
 */
class TabletTocHolder(activity: FlipboardActivity, callbacks: TabletTocActivity.Callbacks) {
    val flipView: FlipView
    val adapter: TabletTocAdapter

    init {
        val view = FlipView(activity)
        view.setOrientation(FlipView.Orientation.HORIZONTAL)
        flipView = view
        adapter = TabletTocAdapter(activity, callbacks, flipView)
        flipView.setAdapter(adapter)
        if (PreferenceStore.preferences().getString("tablet_toc_cover_type", null) == "open_on_tiles") {
            // Inside this branch the value is open_on_tiles, so the no_cover test fails and the
            // pager starts on index 1.
            flipView.setCurrentPageIndex(if (PreferenceStore.preferences().getString("tablet_toc_cover_type", null) == "no_cover") 0 else 1)
        }
    }
}
