/*
 * Decides whether a feed item may appear next to an ad by matching its text against a per-language
 * regex and its source against a list of unsafe domains. isItemSafeInGroup finds the first ad in a
 * group and its keys. checkBrandSafeAsync fans items out on the computation scheduler. Both reach
 * checkBrandSafe, which consults the shared cache before running checkItemValues. checkBrandSafe
 * reads and replaces cache entries under the object's lock.
 */
package unnamed

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import android.os.SystemClock
import android.util.Log
import flipboard.gui.section.Group
import flipboard.model.Ad
import flipboard.model.BrandSafetyKeys
import flipboard.model.FeedItem
import java.util.Collections
import java.util.HashMap
import java.util.Objects

/**
 * Checks whether a feed item may be shown next to an ad, using the ad's brand safety keys.
 * Results are cached per item id and ad.
 */
object BrandSafetyChecker {

    @JvmField
    val LOG = Logger("brand safety")

    /**
     * Maps an item id to a map of Ad to verdict; each update swaps in a new inner map instead of
     * changing the old one.
     */
    @JvmField
    val cache = HashMap<String, Map<Ad, Boolean>>()

    @JvmStatic
    fun isItemSafeInGroup(item: FeedItem, group: Group?): Boolean {
        if (group != null) {
            // Only the first group item carrying a flintAd decides the outcome; a group with no
            // such item passes.
            val firstAd = group.items.firstOrNull({ it.flintAd != null }) ?: return true
            val ad = firstAd.flintAd
            if (ad != null) {
                val ihs = firstAd.adHolder
                if (ihs != null) {
                    // Without keys there is nothing to match against, so the item passes.
                    val brandSafetyKeys = ihs.brandSafetyKeys ?: return true
                    return checkBrandSafe(item, ad, brandSafetyKeys)
                }
            }
        }

        // A null group, or a first ad item lacking its ad or holder, also passes.
        return true
    }

    /** Runs the brand safety check for each item on a background scheduler. */
    @JvmStatic
    fun checkBrandSafeAsync(items: List<FeedItem>, ad: Ad, brandSafetyKeys: BrandSafetyKeys): Completable {
        // Each item gets its own Observable on the computation scheduler, so checks can run in
        // parallel; an unsafe item throws inside doOnNext, which turns its stream into an error.
        val completables = items.map { item ->
            val observable = Observable.just(item)
                .subscribeOn(Schedulers.computation())
                .doOnNext { if (!checkBrandSafe(it, ad, brandSafetyKeys)) throw IllegalStateException("Item ${it.id} is not brand safe next to ad ${ad.ad_id}") }
            observable.ignoreElements()
        }
        // The merged Completable completes once every item passes and errors as soon as any check
        // throws.
        return Completable.merge(completables)
    }

    @Synchronized
    fun getCachedResult(itemId: String, ad: Ad): Boolean? {
        val resMap = cache[itemId]
        return resMap?.get(ad)
    }

    fun checkBrandSafe(item: FeedItem, ad: Ad, brandSafetyKeys: BrandSafetyKeys): Boolean {
        // Items without an id count as unsafe and are never cached.
        val itemId = item.id ?: return false
        // Fast path outside the item lock; getCachedResult takes the object lock itself.
        val result = getCachedResult(itemId, ad)
        if (result != null) {
            return result
        }

        // Locking on the item lets different items be checked at once, while a second caller for
        // the same item waits and then finds the first caller's result in the re-check below.
        synchronized(item) {
            val cachedResult = getCachedResult(itemId, ad)
            if (cachedResult != null) {
                return cachedResult
            }
            // The costly match runs without the object lock, so cache reads for other items are
            // not held up.
            val isSafe = checkItemValues(item, brandSafetyKeys)
            synchronized(this) {
                // Keeps verdicts for other ads: an item already cached as safe for ad A gains an
                // entry for ad B and keeps A.
                val resMap = cache[itemId] ?: emptyMap()
                cache.put(itemId, resMap + Collections.singletonMap(ad, isSafe))
            }
            return isSafe
        }
    }

    /**
     * Checks the item's text fields, profile links and related topics against the brand safety regex
     * for the item's language, and its source against the unsafe domains.
     *
     * @param item item to check
     * @param brandSafetyKeys keys
     * @return true if safe
     */
    @JvmStatic
    fun checkItemValues(item: FeedItem, brandSafetyKeys: BrandSafetyKeys): Boolean {
        val startTime = SystemClock.elapsedRealtime()
        // A language such as "fr,en" uses only "fr"; a missing language falls back to "en".
        val language = item.language?.split(",")?.firstOrNull()
        val brandSafeRegex = brandSafetyKeys.getRegexForLanguage(language ?: "en")

        val relatedTopicTitles = item.relatedTopics.mapNotNull { it.title }
        // Only section links of feed type profile contribute titles; a null link list adds none.
        val profileTitles = item.sectionLinks?.filter { it.feedType == "profile" }?.mapNotNull { it.title } ?: emptyList()
        val sectionLinks = profileTitles + relatedTopicTitles

        val stringValues = arrayOf(item.title, item.plainText, item.getStrippedExcerptText(), item.sourceURL, item.authorDisplayName, item.getCaptionText())
        val valuesSet = ArrayList<String>()
        stringValues.filterNotNullTo(valuesSet)

        (valuesSet.map { it.substring(0, minOf(300, it.length)) } + sectionLinks).forEach {
            // Text values are capped at their first 300 characters before matching, while topic
            // and profile titles are matched whole; a null regex skips keyword matching.
            val matcher = brandSafeRegex?.matcher(it)
            // find() matches anywhere in the value, so the first value containing a keyword makes
            // the item unsafe.
            if (matcher?.find() == true) {
                return reportUnsafe(Objects.requireNonNull(matcher.group()), item, LOG, startTime)
            }
        }

        // Each domain is compared case-insensitively as a substring of both the source domain and
        // the source URL.
        brandSafetyKeys.domains.forEach { domain ->
            val values = arrayOf(item.sourceDomain, item.sourceURL)
            val valuesList = ArrayList<String>()
            values.filterNotNullTo(valuesList)
            valuesList.forEach {
                if (it.contains(domain, true)) {
                    if (LOG.isEnabled) {
                        Log.d(LOG.tag, "Brand unsafe domain: $domain in item ${item.title}")
                    }
                    if (LOG.isEnabled) {
                        Log.d(LOG.tag, "checkIsBrandSafe took ${SystemClock.elapsedRealtime() - startTime} ms for item, type \"${item.type}\" title or id \"${item.title ?: item.id}\"")
                    }
                    return false
                }
            }
        }

        if (LOG.isEnabled) {
            Log.d(LOG.tag, "checkIsBrandSafe took ${SystemClock.elapsedRealtime() - startTime} ms for item, type \"${item.type}\" title or id \"${item.title ?: item.id}\"")
        }

        // Reached only when no keyword and no domain matched.
        return true
    }

    /**
     * Logs the matched keyword and the elapsed time, then returns false so the caller can return
     * its result directly.
     */
    private fun reportUnsafe(badKeyword: String, item: FeedItem, whichLog: Logger, startTime: Long): Boolean {
        if (whichLog.isEnabled) {
            Log.d(whichLog.tag, "Brand unsafe keyword:  \"$badKeyword\" in item, type \"${item.type}\" title or id \"${item.title ?: item.id}\"")
        }
        if (whichLog.isEnabled) {
            Log.d(whichLog.tag, "checkIsBrandSafe took ${SystemClock.elapsedRealtime() - startTime} ms for item, type \"${item.type}\" title or id \"${item.title ?: item.id}\"")
        }
        return false
    }
}
