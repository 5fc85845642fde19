/*
 * After a delay set in remote config, this fetches the stream of the section named by an item's
 * "more stories" link. It picks one random entry the user hasn't hidden and whose URL isn't
 * already in this section, then appends it on the main thread. Only one fetch runs at a time: each
 * call disposes the previous subscription, and doFinally clears the reference when a run ends.
 * Before the item is appended, its source domain is merged into the section's ad targeting values
 * and the callback runs. EmptyItemMarker and NonSentinelFilter drop the no-match case, since the
 * stream can't carry null.
 */
package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.Section
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

/**
 * In-memory component to manage the state of inserting similar articles within this [Section].
 */
class SimilarArticleInserter(
    private val section: Section,
    private val onItemInserted: (FeedItem) -> Unit
) {
    /**
     * The running delay-and-fetch pipeline, or null when nothing is pending.
     */
    var similarSubscription: LoggingObserver<Any>? = null
    /**
     * Items this inserter has appended, matched by FeedItem equality, so an inserted item never
     * triggers another insertion.
     */
    val insertedItems = HashSet<FeedItem>()
    val logger = Logger(SimilarArticleInserter::class.java.simpleName)

    fun insertSimilarItems(item: FeedItem) {
        val similarSectionId = item.moreStoriesUserSectionLink?.remoteid

        // A null or empty section id ends the call before anything is scheduled.
        if (similarSectionId.isNullOrEmpty()) {
            logger.info("No provided section links to retrieve similar stories.")
            return
        }

        // A blank config value maps to -1, which turns the feature off. Any other value is read as
        // a number of seconds, and a negative value also turns it off.
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // A blank config value disables the insertion
        val insertArticlesDelay: Long = if (remoteConfig.getString("insert_similar_article_delay_seconds").isBlank()) {
            -1L
        } else {
            remoteConfig.getLong("insert_similar_article_delay_seconds")
        }

        if (insertArticlesDelay < 0 || insertedItems.contains(item)) {
            return
        }

        // Disposing cancels a pending delay or fetch. In the chain below, AMP entries are compared
        // by sourceAMPURL and others by sourceURL. randomOrNull picks one survivor, and an empty
        // list becomes the marker.
        similarSubscription?.dispose()

        // Fetch the items of the similar-stories section and pick one that is not already in this section
        similarSubscription = Observable.just(similarSectionId)
            .delay(insertArticlesDelay, TimeUnit.SECONDS)
            .flatMap(SimilarItemLookup<Any?, Any?>(), Int.MAX_VALUE)
            .map { similarItems ->
                similarItems.filter { item ->
                    !FlipboardManager.instance.currentUser.isItemHidden(item) && (
                            if (item.isAMP)
                                    section.items.find { it.sourceAMPURL == item.sourceAMPURL } == null &&
                                    section.items.find { it.sourceAMPURL == item.sourceAMPURL } == null
                            else
                                    section.items.find { it.sourceURL == item.sourceURL } == null &&
                                    section.items.find { it.sourceURL == item.sourceURL } == null
                            )
                }.randomOrNull() ?: EmptyItemMarker
            }.filter(NonSentinelFilter)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { inserted ->
                val similarItem = inserted as FeedItem
                // Add the item's source domain to the ad targeting values of this section
                if (similarItem.sourceDomain != null) {
                    val adUnit = AdHelper.getAdUnitForSection(section)
                    if (adUnit != null) {
                        // source_domains is read as a list, or as empty if it's missing or not a
                        // list. A domain is added only once; for example, ["a.com"] plus "b.com"
                        // gives ["a.com", "b.com"], while adding "a.com" again leaves it
                        // unchanged. The map is copied and reassigned rather than edited in place.
                        val kvs = adUnit.kvs
                        if (kvs != null) {
                            @Suppress("UNCHECKED_CAST")
                            var sourceDomains = kvs["source_domains"] as? List<Any?> ?: ArrayList<Any?>()
                            if (!sourceDomains.contains(similarItem.sourceDomain)) {
                                sourceDomains = sourceDomains + similarItem.sourceDomain
                            }
                            val newKvs = LinkedHashMap(kvs)
                            newKvs["source_domains"] = sourceDomains
                            adUnit.kvs = newKvs
                        }
                    }
                }

                logger.info("Attempting to insert similar feed item: ${similarItem.title}")
                // The callback runs before the item is recorded or appended, so it still sees the
                // section without the new item.
                onItemInserted(similarItem)
                insertedItems.add(similarItem)
                // The section gets a new list with the item at the end; the existing list isn't
                // mutated.
                section.items = section.items + similarItem
            }
            .doFinally { similarSubscription = null }
            .subscribeWith(LoggingObserver<Any>())
    }

    /**
     * Fetches the section's feed on the IO scheduler and maps a null stream to an empty list.
     */
    class SimilarItemLookup<T, R> : Function<String, Observable<List<FeedItem>>> {
        override fun apply(sectionId: String): Observable<List<FeedItem>> {
            val apiService = FlipboardManager.instance.apiClient.getService()
            return apiService.updateFeedStream(sectionId)
                .subscribeOn(Schedulers.io())
                .map { it.stream.orEmpty() }
        }
    }

    /** Stands for "no similar item found", which the stream cannot carry as null. */
    object EmptyItemMarker

    /**
     * Lets every value through except the marker singleton.
     */
    object NonSentinelFilter : Predicate<Any> {
        override fun test(t: Any): Boolean {
            return t != EmptyItemMarker
        }
    }

}
