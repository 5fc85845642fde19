/*
 * Accepts the page either as a SectionPageView or as a ViewGroup whose first child is one, and
 * ignores anything else. Only item views that are MraidAdView get destroy called.
 */
package unnamed

import android.view.ViewGroup
import flipboard.gui.section.SectionPageView

/** Posted when the pager drops a page: releases the web views of the ads the page held. */
class DestroyPageRunnable(private val page: Any) : Runnable {
    override fun run() {
        val pageView = page as? SectionPageView ?: (page as? ViewGroup)?.getChildAt(0) as? SectionPageView ?: return
        pageView.itemViews.filterIsInstance<MraidAdView>().forEach { it.destroy() }
    }
}
