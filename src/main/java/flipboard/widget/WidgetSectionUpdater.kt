/*
 * Keeps the small and medium home-screen widgets bound to one section in step with that section's
 * feed. On construction, and only if the current user is ready, it listens to the section's fetch
 * events to send loading, refresh or update broadcasts, then starts a section refresh, and then
 * listens to section updates to fill items while it is still empty. collectImageItems rebuilds
 * items from the section, and sendWidgetBroadcast reaches only widget ids whose stored section
 * remote id matches this section.
 */
package flipboard.widget

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log

import flipboard.model.FeedItem
import flipboard.service.FeedUpdater
import flipboard.service.FlipboardManager
import flipboard.service.Section

import unnamed.CheckedConsumer
import unnamed.Strings
import unnamed.Logger
import unnamed.LoggingObserver
import unnamed.subscribeQuietly

internal class WidgetSectionUpdater(private val context: Context, val section: Section) {

    // Items with images that can be shown in the widget
    var items: List<FeedItem> = emptyList()
        /**
         * Only collectImageItems assigns this, and each time it swaps in a new list.
         */
        private set

    private val disposables: MutableList<LoggingObserver<*>> = mutableListOf()

    /**
     * True from a first-page FetchStarted until the next first-page FetchEnded or FetchFailed; it
     * blocks repeat loading broadcasts and picks REFRESH over APPWIDGET_UPDATE at the end.
     */
    private var loading: Boolean = false

    private val logger = FlipboardWidgetManager.instance.logger

    /**
     * Rejects items with no id, items the current user hid, storyboards, albums, nonzero nsfw, and
     * disco, recommended magazine and recommended topic items; callers check images separately.
     */
    fun isWidgetItem(feedItem: FeedItem): Boolean {
        return feedItem.id != null && !FlipboardManager.instance.currentUser.isItemHidden(feedItem) && !feedItem.isStoryBoard
                && !feedItem.isAlbum && feedItem.nsfw == 0 && !feedItem.isDiscoMod
                && !feedItem.isRecommendedMagazines && !feedItem.isRecommendedTopics
    }

    init {
        val flipboardManager = FlipboardManager.instance
        if (flipboardManager.currentUser.isReady()) {
            val observer = LoggingObserver<Section.Event>()
            // isLoading is true only for load-more fetches, so paging further down the feed never
            // changes the widget's loading state.
            section.eventBus.subject.doOnNext(CheckedConsumer<Section.Event> { update ->
                val isLoading = when (update) {
                    is Section.Event.FetchStarted -> update.isLoadMore
                    is Section.Event.FetchEnded -> update.isLoadMore
                    is Section.Event.FetchFailed -> update.isLoadMore
                    else -> false
                }
                // A second first-page start while loading is already true sends nothing more.
                if (update is Section.Event.FetchStarted && !isLoading && !loading) {
                    sendWidgetBroadcast(FlipboardWidgetMedium::class.java, FlipboardWidgetProvider.WidgetAction.ACTION_WIDGET_LOADING.keyValue)
                    sendWidgetBroadcast(FlipboardWidgetSmall::class.java, FlipboardWidgetProvider.WidgetAction.ACTION_WIDGET_LOADING.keyValue)
                    loading = true
                } else if ((update is Section.Event.FetchEnded || update is Section.Event.FetchFailed) && !isLoading) {
                    if (logger.isEnabled) {
                        Log.d(if (logger === Logger.main) Logger.TAG else Strings.concat(Logger.TAG, ": ", logger.name), "widgetSection, fetch end")
                    }
                    // With an empty section the earlier items are kept, not cleared.
                    if (section.items.isNotEmpty()) {
                        collectImageItems()
                    }
                    // Example: FetchStarted then FetchEnded sends ACTION_WIDGET_REFRESH; a
                    // FetchEnded with no start seen sends the standard APPWIDGET_UPDATE.
                    val action = if (loading) FlipboardWidgetProvider.WidgetAction.ACTION_WIDGET_REFRESH.keyValue else AppWidgetManager.ACTION_APPWIDGET_UPDATE
                    sendWidgetBroadcast(FlipboardWidgetMedium::class.java, action)
                    sendWidgetBroadcast(FlipboardWidgetSmall::class.java, action)
                    loading = false
                }
            }).subscribe(observer)
            disposables.add(observer)

            // Starting the refresh after subscribing lets the handler above see the fetch events
            // it causes.
            FeedUpdater.refreshSection(section, true, false)

            // Updates are handled on the main thread and only fill items while it is empty,
            // leaving later changes to the fetch-end path.
            section.updates.subject
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(CheckedConsumer<Section.Update> {
                        if (items.isEmpty()) {
                            collectImageItems()
                            sendWidgetBroadcast(FlipboardWidgetMedium::class.java, AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                            sendWidgetBroadcast(FlipboardWidgetSmall::class.java, AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                        }
                    }).subscribeQuietly()
        }
    }

    /**
     * With no matching widget id for this class, no broadcast is sent.
     */
    internal fun sendWidgetBroadcast(clazz: Class<*>, action: String) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, clazz.name))
        val matchingIds = appWidgetIds
            .filter {
                // Compares the section remote id stored for each widget with this section's.
                FlipboardWidgetManager.instance.getSectionRemoteId(it) == section.tocSection.remoteid
            }
            .toIntArray()
        if (!matchingIds.isEmpty()) {
            val update = Intent(context, clazz)
            update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, matchingIds)
            update.action = action
            context.sendBroadcast(update)
        }
    }

    /**
     * Example: a qualifying group of three children, one hidden and one without an image, adds one
     * child and not the group itself.
     */
    internal fun collectImageItems() {
        val result = mutableListOf<FeedItem>()
        for (feedItem in section.items) {
            if (!isWidgetItem(feedItem)) {
                continue
            }

            val group = feedItem.items

            // An item flagged isGroup but with null items falls to the else branch and is judged
            // by its own image.
            if (feedItem.isGroup && group != null) {
                result.addAll(group.filter { isWidgetItem(it) && it.availableImage != null })
            } else {
                if (feedItem.availableImage != null) {
                    result += feedItem
                }
            }
        }
        // Replaced in one assignment after the loop rather than filled in place.
        items = result
    }
}
