/*
 * Fetches social activity for feed items by id, skipping ids already in flight and falling back to
 * a JSON cache. fetchActivity marks ids pending, then either calls the activity service or answers
 * through deliverCached. deliverCached is used when offline, when on demand, or after an error.
 * Those paths and a successful response clear the pending marks before calling back. ActivityIndex
 * picks fetchable items around a group and maps them by activity id for fetchActivityFor.
 */
package unnamed

import io.reactivex.rxjava3.schedulers.Schedulers
import android.util.ArrayMap
import com.google.gson.reflect.TypeToken
import flipboard.gui.section.Group
import flipboard.model.CommentaryResult
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal class ActivityFetcher {
    /**
     * Ids with a request in flight. putIfAbsent lets only the first caller claim an id, so
     * overlapping calls skip it.
     */
    private val pendingIds = ConcurrentHashMap<String, String>()
    /**
     * Activity JSON by id, written from the io scheduler and read by deliverCached. LruStringMap
     * evicts its eldest entry beyond 1000 entries; 100 is only the starting capacity.
     */
    private val itemCache: MutableMap<String, String> = Collections.synchronizedMap(LruStringMap(100, 1.0f, true))

    fun fetchActivity(ids: Collection<String>, callback: (CommentaryResult<FeedItem>) -> Unit) {
        val actualIds = ArrayList<String>()
        for (id in ids) {
            // Ids containing "synthetic" are never fetched or answered, nor are repeats or already
            // pending ids: ids [a, a, b] with b pending yields [a].
            if (!id.contains("synthetic") && pendingIds.putIfAbsent(id, id) == null) {
                actualIds.add(id)
            }
        }
        if (logger.enabled) logger.debug("${actualIds.size} of ${ids.size} ids need fetching")
        // The callback still fires, with an empty result.
        if (actualIds.isEmpty()) {
            callback(CommentaryResult())
            return
        }

        // No request is made when offline or on demand: pending marks are cleared so a later call
        // can retry, and cached or placeholder items are delivered.
        if (!FlipboardManager.instance.networkManager.isConnected()) {
            pendingIds.keys.removeAll(actualIds)

            if (logger.enabled) {
                logger.debug("not fetching activity for ${actualIds.size} items, no connection")
            }

            deliverCached(actualIds, callback)
        } else if (FlipboardManager.instance.networkManager.isOnDemand()) {
            pendingIds.keys.removeAll(actualIds)

            if (logger.enabled) {
                logger.debug("not fetching activity for ${actualIds.size} items, no wifi")
            }

            deliverCached(actualIds, callback)
        } else {
            if (logger.enabled) {
                logger.debug("fetching activity for ${actualIds.size} items")
            }

            // Because of observeOn(io), caching and the callback run on an io thread.
            val observable = FlipboardManager.instance.apiClient.getService()
                .getActivity(actualIds)
                .observeOn(Schedulers.io())
                .doOnNext(
                    object : CheckedConsumer<CommentaryResult<FeedItem>> {
                        override fun accept(result: CommentaryResult<FeedItem>) {
                            for (feedItem in result.items) {
                                // Stored as JSON under the item's id and read back by
                                // deliverCached; items without an id are not cached.
                                feedItem.id?.let { itemCache[it] = JsonHelper.toJson(feedItem) }
                            }
                            pendingIds.keys.removeAll(actualIds.toSet())
                            callback(result)
                        }
                    })
            // On failure the ids are released and cached data is delivered in place of the
            // response.
            observable.doOnError {
                pendingIds.keys.removeAll(actualIds.toSet())
                deliverCached(actualIds, callback)
            }.subscribeQuietly()
        }
    }

    /**
     * A parsed entry gets ttl 60, an uncached id gets a bare placeholder with ttl 10, and an entry
     * that fails to parse is left out. For example, ids [a, b, c] with a cached, b absent and c
     * corrupt give [a, b] and found 1.
     */
    private fun deliverCached(actualIds: ArrayList<String>, callback: (CommentaryResult<FeedItem>) -> Unit) {
        if (actualIds.isEmpty()) return
        val items = mutableListOf<CommentaryResult.Item<FeedItem>>()
        var found = 0
        for (id in actualIds) {
            val value = itemCache[id]
            if (value != null) {
                val result = try {
                    JsonHelper.mapper.fromJson<CommentaryResult.Item<FeedItem>>(value, object : TypeToken<CommentaryResult.Item<FeedItem>>() {}.type)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
                if (result != null) {
                    result.ttl = 60
                    items.add(result)
                    found++
                }
            } else {
                items.add(CommentaryResult.Item(id = id, ttl = 10))
            }

        }
        if (found > 0) {
            if (logger.enabled) logger.debug("found $found cached entries of ${actualIds.size}")
        }
        callback(CommentaryResult(items))
    }

    fun fetchActivityFor(itemMap: Map<String, FeedItem>) {
        fetchActivity(itemMap.keys, FeedItemCallback(itemMap))
    }

    companion object {
        private val logger = Logger("activity")
    }

    /** Collects feed items whose activity should be fetched, keyed by activity ID. */
    internal object ActivityIndex {

        fun prefetchNeighbors(groupIndex: Int, groups: List<Group>) {
            // Groups within two of groupIndex, clipped to the list: groupIndex 1 of 10 covers
            // 0..3. With no groups the range is empty and nothing is fetched.
            val coveredRange = (groupIndex - 2).coerceAtLeast(0)..(groupIndex + 2).coerceAtMost(groups.size - 1)
            val items = coveredRange.flatMapTo(mutableListOf()) { groups[it].items }
            val itemsMap = indexByActivityId(items, true, false)
            if (itemsMap.isNotEmpty()) {
                // The wider ring of five is fetched only if the near groups need something, minus
                // groups already covered: index 1 of 10 gives 0..6, adding groups 4..6.
                val firstLoad = (groupIndex - 5).coerceIn(0, coveredRange.first)..(groupIndex + 5).coerceIn(coveredRange.last, groups.size - 1)
                FlipboardManager.instance.activityFetcher.fetchActivityFor(itemsMap + indexByActivityId(
                    firstLoad.filter { it !in coveredRange }.flatMapTo(mutableListOf(), { groups[it].items }),
                    true,
                    false
                ))
            }
        }

        /**
         * Keys each fetchable item by socialActivityId, or by its section's socialId when
         * mediaGroups is set. With deep, grouped children and quoted items come before the list's
         * own items. A later put replaces an earlier one, so a list item wins over a copy with the
         * same id.
         */
        fun indexByActivityId(list: List<FeedItem>, deep: Boolean, mediaGroups: Boolean): Map<String, FeedItem> {
            if (list.isEmpty()) return emptyMap()

            var itemList = list
            if (deep) {
                // Quoted items are placed before the items themselves
                val quotedItems = list.mapNotNull { it.refersTo }
                itemList = quotedItems + list
                // Items grouped inside an item, other than that item itself, are placed first
                val groupedItems = list.flatMap { item ->
                    item.items?.filter { it.id != item.id } ?: emptyList<FeedItem>()
                }
                itemList = groupedItems + itemList
            }

            val activityMap = ArrayMap<String, FeedItem>()
            // One timestamp, so every item is judged against the same instant.
            val now = System.currentTimeMillis()
            for (feedItem in itemList) {
                if (feedItem.canFetchActivity() && feedItem.shouldFetchActivity(now)) {
                    if (mediaGroups) {
                        feedItem.section?.socialId?.let { activityMap.put(it, feedItem) }
                    } else {
                        feedItem.socialActivityId?.let { activityMap.put(it, feedItem) }
                    }
                }

                // Cross posts are checked even when the parent is not fetchable and are always
                // keyed by socialActivityId. Added after the parent, they replace it on a shared
                // id.
                val crossPosts = feedItem.crossPosts
                if (crossPosts != null) {
                    for (cppItem in crossPosts) {
                        if (cppItem.canFetchActivity() && cppItem.shouldFetchActivity(now)) {
                            val id = cppItem.socialActivityId
                            if (id != null) activityMap.put(id, cppItem)
                        }
                    }
                }
            }

            return activityMap
        }
    }
}
