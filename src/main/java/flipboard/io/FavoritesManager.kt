/*
 * Keeps the current user's favorite sections in memory and syncs them with the server. Add and
 * remove calls log a usage event, call the API with the stored version and then reload.
 * loadFavorites uses the loaded copy unless it is missing or older than the stored version,
 * fetches from the network in that case, and maps the result through FavoritesMapper, which fills
 * sections through toSection. A FavoritesLoaded event is posted only when that load wrote to the
 * cache, and the init subscription reacts to such events.
 */
package flipboard.io

import unnamed.LoggingObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import flipboard.model.FeedSection
import flipboard.model.FlapObjectResult
import flipboard.model.TocSection
import flipboard.model.TopicInfo
import flipboard.model.flapresponse.FavoritesResponse
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import java.util.Calendar
import java.util.Objects
import java.util.concurrent.TimeUnit
import flipboard.service.BooleanTask
import unnamed.CheckedConsumer
import unnamed.FavoritesResult
import unnamed.RxEventBus
import io.reactivex.rxjava3.core.Observable
import unnamed.ObjectStore

/**
 * Manages the favorite sections of the current user.
 */
object FavoritesManager {

    val events = RxEventBus<FavoritesEvent>()

    /**
     * toSection adds to it and a successful removeFavorites removes from it; isFavorite and
     * countNonDynamicFavorites read it.
     */
    var sections = setOf<Section>()

    var favoriteCount = 0

    init {
        // Loaded favorites with topics that lack a root topic trigger a section update
        val filtered = events.subject.filter(SectionRootTopicFilter)
        val scheduler = Schedulers.computation()
        Objects.requireNonNull(TimeUnit.SECONDS, "unit is null")
        Objects.requireNonNull(scheduler, "scheduler is null")
        // Topic refreshes run on the computation scheduler, away from the main thread where
        // loadFavorites posts its events.
        filtered.observeOn(scheduler)
                .doOnNext(FavoritesSyncConsumer)
                .subscribe()
    }

    fun addFavorite(section: Section, navFrom: String?): Observable<FavoritesResult> {
        submitUsageEvent(section, UsageEvent.EventAction.favorite, navFrom)
        // After AddFavoritesResponseHandler sees the response, a full reload replaces the stream,
        // so callers get the whole favorites list rather than the add response.
        return FlipboardManager.instance.apiClient.getService()
                .addCarouselFavorite(storedVersion(), section.tocSection.remoteid, section.title, section.tocSection.imageUrl)
                .subscribeOn(Schedulers.io())
                .doOnNext(
                        AddFavoritesResponseHandler)
                .flatMap({ reloadFavorites() }, Integer.MAX_VALUE)
    }

    fun addFavorites(navFrom: String?, list: ArrayList<Section>): Observable<*> {
        list.forEach {
            submitUsageEvent(it,
                    UsageEvent.EventAction.favorite,
                    if (it.fromBranchDeepLink)
                        "branch_deep_link"
                    else
                        navFrom)
        }
        return FlipboardManager.instance.apiClient.getService()
                .addCarouselSections(storedVersion(), list.map { it.tocSection.remoteid })
                .subscribeOn(Schedulers.io())
                .doOnNext(
                        AddFavoritesResponseHandler)
                .flatMap({ reloadFavorites() }, Integer.MAX_VALUE)
    }

    fun reloadFavorites(): Observable<FavoritesResult> {
        // Removes the favorites entry that FavoritesCacheWriter stores, then loads again.
        ObjectStore.instance().remove("favorites")
        return loadFavorites()
    }

    fun countNonDynamicFavorites(): Int {
        if (sections.isEmpty()) {
            return 0
        }

        var count = 0
        sections.forEach {
            if (!it.meta.dynamicFeed) {
                // addExact throws ArithmeticException rather than wrapping on overflow. For
                // example, three sections with one dynamic feed give 2.
                count = Math.addExact(count, 1)
            }
        }

        return count
    }

    fun loadFavorites(): Observable<FavoritesResult> {
        // Shared within one call: FavoritesCacheWriter sets it after writing, and the last step
        // posts an event only when it is set.
        val cacheUpdated = BooleanTask()
        val user = FlipboardManager.instance.currentUser
        val source = if (!user.isLoggedIn()) {
            // The return leaves the function at once, so a signed-out user gets an empty result
            // with no mapping and no event.
            return Observable.just(FavoritesResult(listOf(), listOf()))
        } else {
            Observable.fromCallable(FavoritesLoader())
                    .subscribeOn(Schedulers.io())
                    .flatMap({ result ->
                        val favoritesWithVersion = result.value
                        // Goes to the network when nothing usable was loaded or its version is
                        // below storedVersion; for example, loaded version 4 against stored
                        // version 5 refetches.
                        if (favoritesWithVersion?.value == null || favoritesWithVersion.version < storedVersion()) {
                            // Local time in seconds, shifted by the time zone offset
                            val calendar = Calendar.getInstance()
                            val timeInMillis = calendar.timeInMillis
                            FlipboardManager.instance.apiClient.getService()
                                    .getCarouselFavorites(storedVersion(), (timeInMillis + calendar.timeZone.getOffset(timeInMillis)) / 1000L)
                                    .map(FavoritesResponseMapper)
                                    .doOnNext(FavoritesCacheWriter(cacheUpdated))
                                    .onErrorReturn(FavoritesFallbackMapper(favoritesWithVersion))
                        } else {
                            Observable.just(favoritesWithVersion)
                        }
                    }, Integer.MAX_VALUE)
        }
        return source.observeOn(AndroidSchedulers.mainThread())
                .map(FavoritesMapper)
                .doOnNext(CheckedConsumer<FavoritesResult> { result ->
                    if (cacheUpdated.value) {
                        events.subject.onNext(FavoritesEvent.FavoritesLoaded(result))
                    }
                })
    }

    fun storedVersion() = ObjectStore.instance().get(Int::class.java, "version") ?: 0

    fun isFavorite(section: Section): Boolean {
        // Compares through Section.remoteIdsEqual, whereas isFavoriteId compares
        // tocSection.remoteid with plain equality.
        return sections.any { Section.remoteIdsEqual(it.remoteid, section.remoteid) }
    }

    fun isFavoriteId(remoteId: String?): Boolean {
        return sections.any {
            it.tocSection.remoteid == remoteId
        }
    }

    fun submitUsageEvent(section: Section, eventAction: UsageEvent.EventAction, navFrom: String?) {
        val event = UsageEvent.create(eventAction, UsageEvent.EventCategory.section)

        event.set(UsageEvent.CommonEventData.section_id, section.tocSection.remoteid)
        event.set(UsageEvent.CommonEventData.nav_from, navFrom)
        event.set(UsageEvent.CommonEventData.type, section.tocSection.feedType)

        val adId = section.adId
        // Only a positive ad id is recorded, while ad type and referring section id are always
        // set.
        if (adId > 0) {
            event.set(UsageEvent.CommonEventData.ad_id, adId)
        }
        event.set(UsageEvent.CommonEventData.ad_type, section.adType)
        event.set(UsageEvent.CommonEventData.referring_section_id, section.referringSectionId)

        event.submit()
    }

    fun updateOptOut(section: Section): LoggingObserver<FavoritesResponse> {
        // Subscribes at once and returns the observer; FavoritesResponseHandler handles the
        // response, and sections is not changed here.
        return FlipboardManager.instance.apiClient.getService()
                .addOptOutSections(listOf(section.remoteid))
                .subscribeOn(Schedulers.io())
                .doOnNext(FavoritesResponseHandler)
                .subscribeWith(LoggingObserver())
    }

    fun removeFavorite(section: Section, navFrom: String?): Observable<FavoritesResult> {
        return removeFavorites(navFrom, listOf(section))
    }

    fun removeFavorites(navFrom: String?, list: List<Section>): Observable<FavoritesResult> {
        list.forEach {
            submitUsageEvent(it, UsageEvent.EventAction.unfavorite, navFrom)
        }
        return FlipboardManager.instance.apiClient.getService()
                .removeCarouselSections(storedVersion(), list.map { it.favoriteId })
                .subscribeOn(Schedulers.io())
                .doOnNext(CheckedConsumer<FlapObjectResult<*>> {
                    if (it.success) {
                        // On success the removed sections leave the local set before
                        // FavoritesRefetchMapper reloads the list.
                        sections = sections - list
                    }
                })
                .flatMap(FavoritesRefetchMapper, Integer.MAX_VALUE)
    }

    fun toSection(section: FeedSection): Section {
        val sectionId = section.remoteid
        // Reuses the user's own section first, then an existing favorite with the same id, and
        // only then builds a new Section, where a null remote id throws.
        var realmSection = FlipboardManager.instance.currentUser.findSection(sectionId)

        if (realmSection == null) {
            var refreshSection = sections.firstOrNull { it.tocSection.remoteid == sectionId }
            if (refreshSection == null) {
                refreshSection = Section(TocSection(sectionId!!))
            }
            realmSection = refreshSection!!
        }
        realmSection.favoriteId = section.remoteid
        val meta = realmSection.tocSection
        meta.feedType = section.feedType
        meta._private = section._private
        meta.service = section.service
        meta.title = section.title
        meta.description = section.description
        meta.image = section.image
        meta.boardId = section.boardId
        meta.subsections = section.subsections ?: listOf<TopicInfo>()

        val sectionMeta = realmSection.meta
        sectionMeta.mastheadLogoLight = section.mastheadLogoLight
        sectionMeta.mastheadLogoDark = section.mastheadLogoDark
        sectionMeta.dynamicFeed = section.dynamicFeed
        sectionMeta.mastheadAvatarImageLight = section.mastheadAvatarImageLight

        sections = sections + realmSection
        return realmSection
    }
}
