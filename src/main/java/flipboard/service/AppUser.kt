/*
 * Keeps one user's followed sections, magazines, connected accounts and synced user state in
 * memory, backed by a database that every user shares, with rows keyed by uid. load fills the
 * lists from the database. Follow, unfollow and reorder calls change the lists at once, write the
 * database on a background thread, mark the user dirty and post events on eventBus. State changes
 * go through update, which saves the state locally and then pushes it to the server. sync fetches
 * a newer state by revision and, for a dirty logged-in user, rebuilds the state from the sections
 * and pushes it.
 */
package flipboard.service

import com.flipboard.data.models.ValidSectionLink
import android.content.ContentValues
import flipboard.model.Ad
import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink
import flipboard.model.Magazine
import flipboard.model.TocSection
import flipboard.model.UserService
import flipboard.model.UserState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.DatabaseTask
import unnamed.JsonHelper
import unnamed.RxEventBus
import unnamed.Logger
import unnamed.MagazineSaveTask
import unnamed.MagazineUpdatedEvent
import unnamed.ProfileChangedEvent
import unnamed.SectionFollowEvent
import unnamed.SectionsChangedEvent
import unnamed.StatusObserver
import unnamed.UserStateInserter
import unnamed.subscribeQuietly
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.DeflaterOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * A Flipboard user: the followed sections, the connected service accounts and the synced user
 * state, all kept in [database] under [uid]. The anonymous user has uid [ANONYMOUS_UID].
 */
class AppUser(@JvmField var uid: String) {
    /**
     * Sent through setSyncState to the observers and syncEvents; SYNC_NOT_REQUIRED follows an
     * empty answer to sync.
     */
    enum class SyncState { SYNC_STARTED, SYNC_SUCCEEDED, SYNC_FAILED, SYNC_NOT_REQUIRED }

    enum class FeedbackReason { DISINTEREST, FLAGGED_ITEM, MUTED_ITEM, OFF_TOPIC, REPORT_PAYWALL }

    class FeedActionResult(@JvmField val reason: FeedbackReason, @JvmField val item: FeedItem)

    /** What [eventBus] carries: a change to a user, to its sections and accounts, or to an item that it shows. */
    open class Event(@JvmField val user: AppUser? = null)

    /**
     * These item events leave Event.user at its null default, since they name an item or a list
     * position, not a user.
     */
    class ItemDeletedEvent(@JvmField val item: FeedItem) : Event()

    class ItemChanged(@JvmField val position: Int, @JvmField val payload: Any?) : Event()

    class ItemRemoved(@JvmField val position: Int) : Event()

    /** The user hid [item]; [titleRes] names the confirmation to show. */
    class HiddenStoryEvent(@JvmField val titleRes: Int, @JvmField val item: FeedItem) : Event()

    /** A change to the user; returns true when the user state changed and must be saved. */
    fun interface BooleanTask {
        fun run(): Boolean
    }

    /**
     * Every AppUser shares one database, created on first use, so only the uid column tells users'
     * rows apart.
     */
    @JvmField val database: UserDatabase = sharedDatabase
    /**
     * Copy-on-write lists and a concurrent map: refreshMagazines changes the magazines from an io
     * thread, and iterating works on a snapshot, so no ConcurrentModificationException is thrown.
     */
    @JvmField val sections: MutableList<Section> = CopyOnWriteArrayList()
    /**
     * Keyed by account id. getAccount searches the values by service, so a lookup by service walks
     * every account.
     */
    @JvmField val accountsById: MutableMap<String, Account> = ConcurrentHashMap()
    @JvmField val magazines: MutableList<Magazine> = CopyOnWriteArrayList()
    @JvmField val contributorMagazines: MutableList<Magazine> = CopyOnWriteArrayList()
    /**
     * Null until load or a sync fills it; most state changes below do nothing while it is null.
     */
    @JvmField var userState: UserState? = null
    /**
     * Wall-clock millis of the last unsynced change, or 0 when synced; saveState stores it in
     * seconds.
     */
    @JvmField var syncNeededTime = 0L
    /**
     * Set only when sync receives a new state, so 0 makes shouldRefresh true.
     */
    @JvmField var lastRefreshTime = 0L
    @JvmField var privateProfile = false
    @JvmField var activityPubEnabled = false
    @JvmField var activityPubEligible = false

    /** The sync waiting to run, if one is scheduled. */
    @JvmField var syncRequest: Runnable? = null
    /**
     * Emits each SyncState after the StatusObservers have heard it.
     */
    @JvmField val syncEvents = RxEventBus<SyncState>()

    /**
     * Told of each sync state change in the order they were added; copy-on-write, so adding during
     * a notification is allowed.
     */
    private val syncObservers = CopyOnWriteArrayList<StatusObserver>()

    /** The user's feedback on items (hid, flagged, muted), for the screens to confirm. */
    @JvmField val feedActionEvents = RxEventBus<FeedActionResult>()

    /**
     * Only the uid is compared. A first-launch user with a uid of its own but no Flipboard account
     * counts as logged in here, yet isAnonymous is true for it.
     */
    fun isLoggedIn(): Boolean = uid != ANONYMOUS_UID

    /** No Flipboard account is signed in, though first launch gives such a user a uid of its own. */
    fun isAnonymous(): Boolean = flipboardAccount == null
    /**
     * The same test as isAnonymous.
     */
    fun isGuest(): Boolean = isAnonymous()

    /** The synced user state has been read or fetched. */
    fun isReady(): Boolean = userState != null

    // Account kinds and layouts that nothing in this app turns on: each stays at its default.
    fun isReadOnly(): Boolean = false
    fun isRestricted(): Boolean = false
    fun isFlipDisabled(): Boolean = false
    fun isSidebarHidden(): Boolean = false
    fun usesBriefingImages(): Boolean = false

    /** The user's Flipboard account, present once signed in. */
    val flipboardAccount: Account? get() = getAccount("flipboard")

    /** Reads the stored sections, accounts and user state of this uid. */
    fun load() {
        // Rows come in pos order and are collected before sections is replaced. A row whose
        // descriptor is missing or reads as null is skipped, and the others keep their stored pos,
        // leaving a gap.
        database.runTransaction("sections", false, object : DatabaseTask() {
            override fun execute() {
                query("SELECT * FROM sections WHERE uid = ? ORDER BY pos", arrayOf(uid))
                val loaded = ArrayList<Section>()
                while (cursor.moveToNext()) {
                    val descriptor = getBlob("descriptor")?.let { JsonHelper.fromBytes(it, Section.Descriptor::class.java) } ?: continue
                    loaded += Section(descriptor.tocSection).apply {
                        meta = descriptor.meta
                        id = getInt("id")
                        position = getInt("pos")
                    }
                }
                sections.clear()
                sections.addAll(loaded)
            }
        })
        // Both magazine lists are cleared and refilled from one table.
        database.runTransaction("magazines", false, object : DatabaseTask() {
            override fun execute() {
                query("SELECT * FROM magazines WHERE uid = ?", arrayOf(uid))
                magazines.clear()
                contributorMagazines.clear()
                while (cursor.moveToNext()) {
                    val magazine = getBlob("descriptor")?.let { JsonHelper.fromBytes(it, Magazine::class.java) } ?: continue
                    // Any non-zero contributor value puts the magazine in contributorMagazines.
                    if (getInt("contributor") != 0) contributorMagazines += magazine else magazines += magazine
                }
            }
        })
        database.runTransaction("accounts", false, AccountLoader(this))
        // The write transaction runs before the state is read. saveState later only updates the
        // row matching uid and never inserts one.
        database.runTransaction("userstate", true, UserStateInserter(this))
        database.runTransaction("userstate", false, LoadUserStateTask(this))
    }

    /**
     * A linear search compared with ==, so a null remoteid matches only a section whose remoteid
     * is null.
     */
    fun findSection(remoteid: String?): Section? = sections.firstOrNull { it.tocSection.remoteid == remoteid }

    fun isFollowing(section: Section): Boolean = findSection(section.tocSection.remoteid) != null

    /** The cover stories feed that opens the home screen. */
    val homeSection: Section by lazy {
        // Evaluated once, on first read, so sections followed or unfollowed later do not change
        // the object returned. When cover stories are not followed, it is a new unfollowed section
        // of service flipboard.
        findSection(Section.COVER_STORIES_ID) ?: Section(false, Section.COVER_STORIES_ID, null, null, "flipboard", null)
    }

    /** The followed section with this remoteid, or a new unfollowed one. */
    fun getOrCreateSection(remoteid: String, feedType: String?, title: String?, service: String?, imageUrl: String?): Section =
        findSection(remoteid) ?: Section(false, remoteid, feedType, title, service, imageUrl)

    /** The followed section a link points to, or a new unfollowed one built from the link. */
    fun sectionFor(link: FeedSectionLink): Section =
        findSection(link.remoteid) ?: Section(link._private, link.remoteid, link.feedType, link.title, link.service, link.image?.image)

    /**
     * The same lookup as the FeedSectionLink overload, reading this link type's fields.
     */
    fun sectionFor(link: ValidSectionLink): Section =
        findSection(link.remoteId) ?: Section(link.isPrivate, link.remoteId, link.feedType, link.title, link.service, link.imageUrl)

    /** The user hid the story this item links to. */
    fun isItemHidden(item: FeedItem): Boolean = item.sourceURL?.let { userState?.isHiddenURL(it) } == true

    /**
     * Owned magazines are searched before contributed ones, so a target in both lists returns the
     * owned one. A new combined list is built on each call.
     */
    fun findMagazine(magazineTarget: String?): Magazine? =
        (magazines + contributorMagazines).firstOrNull { it.magazineTarget == magazineTarget }

    fun isMagazineContributor(magazineTarget: String?): Boolean = contributorMagazines.any { it.magazineTarget == magazineTarget }

    fun findMagazineByRemoteId(remoteid: String?): Magazine? =
        (magazines + contributorMagazines).firstOrNull { it.remoteid == remoteid }

    /** Follows [section]: it is appended to [sections] and stored. */
    /** Fetches the sections with these remote ids (followed or not); [onFetched] gets them when done. */
    fun fetchSections(remoteids: List<String>, onFetched: Observer<List<Section>>) {
        // Followed sections are refreshed as they stand. An id not followed becomes a bare Section
        // of that id, and that Section is not added to sections.
        FeedUpdater.refreshSections(remoteids.map { findSection(it) ?: Section(TocSection(it)) }, false, false, onSuccess = onFetched)
    }

    /** Reloads the magazines the user owns and those they contribute to. */
    fun refreshMagazines() {
        // Two independent requests. Each success replaces only its own list, stores it with the
        // contributor flag false or true and posts a MagazineUpdatedEvent, so listeners can hear
        // twice.
        val api = FlipboardManager.instance.apiClient.getService()
        // With no observeOn, the result callbacks run on an io thread.
        api.getMagazines(uid).subscribeOn(Schedulers.io()).subscribe({ result ->
            magazines.clear()
            // A null magazines list leaves the list empty and stores an empty one. A failed
            // request only logs and keeps the old list.
            result.magazines?.let { magazines.addAll(it) }
            database.runTransaction("magazines", true, MagazineSaveTask(this, false, result.magazines.orEmpty()))
            eventBus.subject.onNext(MagazineUpdatedEvent(this, null))
        }, { LOG.warning("refreshing magazines failed: %s", it) })
        api.getContributorMagazines(uid).subscribeOn(Schedulers.io()).subscribe({ result ->
            contributorMagazines.clear()
            result.magazines?.let { contributorMagazines.addAll(it) }
            database.runTransaction("magazines", true, MagazineSaveTask(this, true, result.magazines.orEmpty()))
            eventBus.subject.onNext(MagazineUpdatedEvent(this, null))
        }, { LOG.warning("refreshing contributor magazines failed: %s", it) })
    }

    fun addSection(section: Section) {
        // A section whose remoteid is already followed is ignored, even when it is a different
        // object.
        if (findSection(section.tocSection.remoteid) != null) return
        // Taken before the append, so it is the index the section lands at: with 3 sections it
        // gets 3.
        section.position = sections.size
        sections += section
        // The list changes at once, but the row is written later on a background thread, and
        // section.id keeps its old value until the insert returns the row id.
        FlipboardManager.runInBackground {
            database.runTransaction("sections", true, object : DatabaseTask() {
                override fun execute() {
                    val values = ContentValues()
                    values.put("uid", uid)
                    values.put("descriptor", JsonHelper.toBytes(section.descriptor))
                    values.put("pos", section.position)
                    section.id = insert(values)
                }
            })
        }
    }

    /**
     * Adds [section] at [position] (-1: at the end). [dirty] marks the account for the next sync,
     * [announce] posts a follow event and [notify] tells listeners the list changed; [navFrom],
     * [metric] and [feedId] tell where the add came from.
     */
    fun addSection(section: Section, position: Int, dirty: Boolean, announce: Boolean, notify: Boolean, navFrom: String?, metric: String?, feedId: String?, save: Boolean) {
        // Checked here too, so a duplicate also skips the dirty flag, the event and the
        // notification.
        if (findSection(section.tocSection.remoteid) != null) return
        LOG.debug("add %s at %d from %s (%s, %s)", section.tocSection.remoteid, position, navFrom, metric, feedId)
        addSection(section)
        // The range leaves out -1 and the last index, where the section already is. After
        // appending a fourth section, position 1 moves it from index 3 to 1 and renumbers all
        // four, while -1 or 3 leaves it at the end.
        if (position in 0 until sections.size - 1) {
            sections.remove(section)
            sections.add(position, section)
            sections.forEachIndexed { index, s -> s.position = index }
            // Positions are saved only after a move. A section left at the end already had its row
            // written by addSection with its position.
            if (save) saveSections(sections)
        }
        if (dirty) markDirty(true)
        if (announce) eventBus.subject.onNext(SectionFollowEvent(this, section))
        if (notify) notifySectionsChanged()
    }

    /**
     * Follows [section] and hands it to [onFollowed]. [navFrom], [metric], [ad] and [feedId] tell
     * where the follow came from.
     */
    @JvmOverloads
    fun followSection(section: Section, navFrom: String?, metric: String?, ad: Ad?, feedId: String?, onFollowed: ((Section) -> Unit)? = null) {
        LOG.debug("follow %s from %s", section.tocSection.remoteid, navFrom)
        // Unlike the overload with flags, a section that is already followed still marks the user
        // dirty, posts a follow event, notifies listeners and reaches onFollowed.
        addSection(section)
        markDirty(true)
        eventBus.subject.onNext(SectionFollowEvent(this, section))
        notifySectionsChanged()
        onFollowed?.invoke(section)
    }

    /** The user was asked to confirm unfollowing [section]. */
    fun onUnfollowPrompted(section: Section) {
        LOG.debug("unfollow prompt for %s", section.tocSection.remoteid)
    }

    /** Stops following [section]: it leaves [sections] and the database. */
    fun unfollowSection(section: Section, navFrom: String?, metric: String?, ad: Ad?, feedId: String?) {
        // remove matches by equals. A section not in the list returns at once, with no event and
        // no database change.
        if (!sections.remove(section)) return
        LOG.debug("unfollow %s from %s", section.tocSection.remoteid, navFrom)
        // The row is deleted later, on a background thread.
        FlipboardManager.runInBackground { database.runTransaction("sections", true, DeleteSectionTask(section)) }
        markDirty(true)
        // The same event type as a follow; it carries no direction, so a listener checks
        // isFollowing.
        eventBus.subject.onNext(SectionFollowEvent(this, section))
        notifySectionsChanged()
    }

    fun muteAuthors(authors: Collection<UserState.MutedAuthor>) {
        // Saved and pushed only when muteAuthors reports a change; with no user state nothing
        // happens.
        update { userState?.muteAuthors(authors.toList()) == true }
    }

    /** Hides the items of [domain] from now on. */
    fun muteDomain(domain: String?) {
        // A null domain changes nothing.
        if (domain == null) return
        update {
            val domains = userState?.state?.data?.mutedSourceDomains
            // True only when the domain is newly added. A missing list or an already muted domain
            // gives false, so nothing is saved.
            domains != null && domain !in domains && domains.add(domain)
        }
    }

    /** Shows the items of [domain] again. */
    fun unmuteDomain(domain: String?) {
        // remove gives false when the domain was not muted, so nothing is saved then.
        update { userState?.state?.data?.mutedSourceDomains?.remove(domain) == true }
    }

    /** Mutes the author that [link] points to. */
    fun muteSectionLink(link: FeedSectionLink) {
        muteAuthors(listOf(UserState.MutedAuthor().apply {
            authorID = link.userID
            // Falls back to the link title when the link has no username.
            authorUsername = link.username ?: link.title
            authorDisplayName = link.authorDisplayName
            serviceName = link.service
        }))
    }

    fun saveSection(section: Section) {
        // Taken on the caller's thread, before the background write starts, and handed to the
        // task.
        val start = System.currentTimeMillis()
        FlipboardManager.runInBackground { database.runTransaction("sections", true, SaveSectionTask(section, start)) }
    }

    /** Renumbers [sections] and stores the positions that changed. */
    fun saveSections(sections: List<Section>) {
        val changed = ArrayList<Section>()
        // The same changed list goes to SectionPositionUpdate and then to the saver, which runs in
        // the background only when the update returns true.
        if (SectionPositionUpdate(this, sections, changed).run()) {
            FlipboardManager.runInBackground(SectionPositionSaver(this, changed))
        }
    }

    /**
     * Takes the first account of this service; with two such accounts, which one comes first
     * depends on the map's iteration order.
     */
    fun getAccount(service: String?): Account? = accountsById.values.firstOrNull { it.service == service }

    /** Stores [services] as connected service accounts of this user. */
    fun updateServices(services: List<UserService>?) {
        // A null list adds nothing; each service becomes a new Account that is saved on its own in
        // the background.
        for (service in services.orEmpty()) updateAccount(Account(this, service))
    }

    /** Stores [account] as a connected service account of this user. */
    fun updateAccount(account: Account) {
        FlipboardManager.runInBackground(AccountSaver(account))
    }

    /** Runs [task] in the background; when it changed the user state, the state is saved. */
    fun update(task: BooleanTask) {
        // The task runs on a background thread. A true result saves the state locally before
        // pushing it, so the stored copy is current even when the push fails.
        FlipboardManager.runInBackground {
            if (task.run()) {
                saveState()
                pushState()
            }
        }
    }

    /** As [update], with a new state that holds the followed sections (each one's tocSection) under [uid]; a null [task] changes nothing else. */
    fun saveState(task: BooleanTask?) = update {
        (task?.run() != false).also { changed ->
            if (changed) {
                // Also reached for a null task, since null != false. Marking the user synced here
                // means the state pushed next is the one rebuilt below.
                markDirty(false)
                // A new UserState is made from the numeric uid and the old state, with every
                // followed section's tocSection added in list order.
                userState = UserState(uid.toLong(), userState).also { state -> sections.forEach { state.addSection(it.tocSection) } }
            }
        }
    }

    /** Sends the user state to the server, deflated as the form field `data`; the answer's new revision is kept, with the local changes made since. */
    fun pushState(callback: FlapClient.ResponseCallback<Any?>? = null) {
        // With no user state nothing is sent, and the callback is never called.
        val state = userState ?: return
        // The JSON is URL-encoded into one form field, and then the whole form is deflated.
        val form = "data=" + URLEncoder.encode(JsonHelper.toJson(state), "UTF-8")
        val deflated = ByteArrayOutputStream().also { out -> DeflaterOutputStream(out).use { it.write(form.toByteArray()) } }.toByteArray()
        val body = deflated.toRequestBody("application/x-www-form-urlencoded;charset=UTF-8".toMediaType())
        // A uid that is not a number is sent as 0; the current revision goes along.
        FlipboardManager.instance.apiClient.getService().putUserState(uid.toLongOrNull() ?: 0L, state.getRevision(), body)
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                if (response.success) {
                    state.state.revision = response.revision
                    // saveState writes the state locally only; it does not push again.
                    saveState()
                    callback?.onSuccess(response)
                } else {
                    // A refused push reports the server's message, while the failure handler runs
                    // only when the request fails outright.
                    callback?.onError(response.errormessage)
                }
            }, {
                PutStateFailureHandler(this).accept(it)
                callback?.onError(it.message)
            })
    }

    /** Pushes the user state again after a failed push; [callback] hears whether this one went through. */
    fun retryPutState(callback: FlapClient.ResponseCallback<Any?>) {
        pushState(callback)
    }

    /** A newly connected service account: its sections and state come with a sync. */
    fun onAccountAdded(account: Account) {
        // A delay of 0 replaces any pending sync with one posted at once.
        requestSync("account added: ${account.service}", 0L)
    }

    /** A state made before sign-in (briefing+ only); the login sends it for the new account through [updateState]. */
    var pendingState: UserState? = null

    /** The board recommendations last fetched for this user, reused by the board creator. */
    var cachedRecommendedBoards: flipboard.model.flapresponse.RecommendedBoards? = null

    /** The ids of the authors the user muted; their comments are left out. */
    val mutedAuthorIds: List<String> get() = userState?.state?.data?.mutedAuthors.orEmpty().mapNotNull { it.authorID }

    /**
     * Nothing happens until subscription. Then the state replaces userState, is pushed and is
     * emitted. It is saved locally only once the push succeeds.
     */
    fun updateState(state: UserState): Observable<UserState> = Observable.fromCallable {
        userState = state
        pushState()
        state
    }

    fun saveState() {
        // With no user state nothing is written.
        val state = userState ?: return
        database.runTransaction("userstate", true, object : DatabaseTask() {
            override fun execute() {
                val values = ContentValues()
                values.put("uid", uid)
                values.put("state", JsonHelper.toBytes(state))
                // Times are stored in whole seconds: 90500 ms becomes 90.
                values.put("syncNeeded", syncNeededTime / 1000)
                values.put("lastRefresh", lastRefreshTime / 1000)
                // An update by uid, so it changes nothing when this uid has no row yet.
                update(values, "uid = ?", arrayOf(uid))
            }
        })
    }

    /** Fetches the user state from the server when it has a newer revision, and stores it; a dirty account's state then goes back with its followed sections. */
    fun sync() {
        // Reported before any request, so listeners see it even when the fetch fails.
        setSyncState(SyncState.SYNC_STARTED)
        if (isLoggedIn()) {
            // The bell's unread counts are refreshed with the user.
            FlipboardManager.instance.apiClient.getService().getUnreadCount("flipboard")
                .subscribeOn(Schedulers.io())
                .doOnNext(UnreadCountsHandler())
                .subscribeQuietly()
        }
        // A missing or empty local state sends a null revision in place of its own.
        val revision = userState?.takeUnless { it.empty() }?.getRevision()
        FlipboardManager.instance.apiClient.getService().getUserState(revision)
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                when {
                    !response.success -> setSyncState(SyncState.SYNC_FAILED)
                    // An empty answer keeps the local state and leaves lastRefreshTime unchanged.
                    response.empty() -> setSyncState(SyncState.SYNC_NOT_REQUIRED)
                    else -> {
                        // The fetched state replaces the local one whole, and this is the only
                        // place lastRefreshTime is set.
                        userState = response
                        lastRefreshTime = System.currentTimeMillis()
                        saveState()
                        setSyncState(SyncState.SYNC_SUCCEEDED)
                    }
                }
                // Runs after any answer but not after a request error. A dirty, logged-in user
                // then has the state rebuilt from its sections, marked synced, saved and pushed.
                if (syncNeededTime > 0 && isLoggedIn()) saveState(null)
            }, { setSyncState(SyncState.SYNC_FAILED) })
    }

    /** True when the user's state was last fetched a day or more before [now]. */
    fun shouldRefresh(now: Long): Boolean = now - lastRefreshTime >= TimeUnit.DAYS.toMillis(1)

    /** Syncs once the main thread is free, e.g. for a sync still pending from the last run. */
    fun scheduleSync() {
        requestSync(null, 0L)
    }

    /** Runs a sync after [delayMillis] in place of the one pending; [reason] only goes to the log. */
    fun requestSync(reason: String?, delayMillis: Long) {
        val manager = FlipboardManager.instance
        // Only one sync is pending at a time: the earlier runnable is removed from the main
        // handler before the new one is posted.
        syncRequest?.let { manager.mainHandler.removeCallbacks(it) }
        LOG.debug("sync requested for %s: %s", uid, reason)
        val request = Runnable {
            // Cleared before the sync starts, so a request made during the sync posts a new run
            // instead of removing a finished one.
            syncRequest = null
            sync()
        }
        syncRequest = request
        manager.postDelayed(delayMillis, request)
    }

    /** Marks the user state as changed since the last sync, or as synced. */
    fun markDirty(dirty: Boolean) {
        // Stores the time of the change rather than a flag, and sync tests syncNeededTime > 0.
        syncNeededTime = if (dirty) System.currentTimeMillis() else 0L
    }

    fun addListener(observer: StatusObserver) {
        syncObservers += observer
    }

    fun notifySectionsChanged() {
        eventBus.subject.onNext(SectionsChangedEvent(this))
    }

    fun setSyncState(state: SyncState) {
        // Observers hear first, with null as the third argument, and then syncEvents emits.
        for (observer in syncObservers) observer.onSyncStatus(this, state, null)
        syncEvents.subject.onNext(state)
    }

    companion object {
        /**
         * isLoggedIn compares the uid with this string.
         */
        const val ANONYMOUS_UID = "0"

        @JvmField val LOG = Logger("user")

        /** Every user's changes, for whoever follows them. */
        @JvmField val eventBus = RxEventBus<Event>()

        /**
         * Created on first access, which is when the first AppUser is constructed.
         */
        private val sharedDatabase by lazy { UserDatabase(FlipboardManager.instance.appContext) }

        @JvmStatic
        fun notifyAccountChanged(user: AppUser, account: Account) {
            LOG.debug("account changed for %s: %s", user.uid, account)
            // Only the user goes on the bus; the account reaches the log alone.
            eventBus.subject.onNext(ProfileChangedEvent(user))
        }
    }
}
