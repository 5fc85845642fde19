/*
 * A process-wide singleton caches one WidgetSectionUpdater per section remote id and builds each
 * one on first request from the current user's matching section.
 */
package flipboard.widget

import android.content.Context
import flipboard.service.FlipboardManager
import flipboard.service.Section
import unnamed.Logger

/** Keeps one [WidgetSectionUpdater] per section shown in a widget. */
class FlipboardWidgetManager {
    val logger = Logger("widget")
    private val updaters = HashMap<String, WidgetSectionUpdater>()

    /** The section a widget shows: the cover stories. */
    fun getSectionRemoteId(appWidgetId: Int): String = Section.COVER_STORIES_ID

    internal fun updaterFor(context: Context, appWidgetId: Int): WidgetSectionUpdater? {
        val remoteId = getSectionRemoteId(appWidgetId)
        // Every widget id maps to the same remote id, so all widgets share one updater. When the
        // user has no such section, the result is null and nothing is cached. The application
        // context is stored instead of the caller's.
        updaters[remoteId]?.let { return it }
        val section = FlipboardManager.instance.currentUser.findSection(remoteId) ?: return null
        return WidgetSectionUpdater(context.applicationContext, section).also { updaters[remoteId] = it }
    }

    companion object {
        @JvmField val instance = FlipboardWidgetManager()
    }
}
