/*
 * Keeps one Section per notification tab, refreshes them and publishes each tab's state into its
 * MutableStateFlow. A tab's update stream drives publishSection. A trigger that is not a
 * more-request publishes with the flag true, while Finished and Error publish with it false. When
 * a load finishes, unread items are marked read, that tab's count is zeroed and unreadTotal is
 * recomputed. A change of the current user's uid refreshes all three tabs.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import flipboard.service.AppUser
import flipboard.service.FeedUpdater
import flipboard.service.FlipboardManager
import flipboard.service.Section
import kotlinx.coroutines.flow.MutableStateFlow

class SectionStateManager(private val service: FlipboardManager) {
    companion object {

        /**
         * Shared instance, created on first use.
         */
        val instance: SectionStateManager by lazy { SectionStateManager(FlipboardManager.instance) }
    }

    /**
     * Sum of unreadCounts values, recomputed here only when a finished load zeroes a tab's count.
     */
    @JvmField
    var unreadTotal: Int = 0
    /**
     * Uid of the user the tabs were last refreshed for, compared on each change event to detect a
     * user switch.
     */
    private var lastEditionId: String? = service.currentUser.uid
    private val activitySection: Section = createSection(NotificationTab.ACTIVITY)
    private val conversationsSection: Section = createSection(NotificationTab.CONVERSATIONS)
    private val contentSection: Section = createSection(NotificationTab.CONTENT)
    private val activityState = MutableStateFlow(SectionState())
    private val conversationsState = MutableStateFlow(SectionState())
    private val contentState = MutableStateFlow(SectionState())
    @JvmField
    val unreadCounts = linkedMapOf(NotificationTab.ACTIVITY to 0, NotificationTab.CONVERSATIONS to 0, NotificationTab.CONTENT to 0)

    init {
        Disposables.add(FirstLaunchHelper.sectionChanges.subject.subscribe(Consumer {
            val s = service.currentUser.uid
            // Repeated events for the same uid cause no refresh. isUserTriggered is false, so an
            // ongoing fetch never blocks this refresh.
            if (lastEditionId != s) {
                lastEditionId = s
                for (value in NotificationTab.entries) {
                    refreshSection(value, false)
                }
            }
        }))
    }

    fun getSection(board: NotificationTab) = when (board) {
        NotificationTab.ACTIVITY -> activitySection
        NotificationTab.CONVERSATIONS -> conversationsSection
        NotificationTab.CONTENT -> contentSection
    }

    fun getState(board: NotificationTab) = when (board) {
        NotificationTab.ACTIVITY -> activityState
        NotificationTab.CONVERSATIONS -> conversationsState
        NotificationTab.CONTENT -> contentState
    }

    fun createSection(board: NotificationTab): Section {
        val section = Section(false, board.feedId, null, null, "flipboard", null)

        Disposables.add(section.updates.subject
            .subscribe(Consumer {
                when (it) {
                    is Section.Update.Triggered -> {
                        if (!it.isMoreRequest) {
                            publishSection(board, true)
                        }
                    }
                    is Section.Update.Finished -> {
                        val bItems = section.items
                        // An empty load marks nothing and recounts nothing, but its state is still
                        // published below.
                        if (bItems.any()) {
                            val itemsToMarkRead = bItems.filter { !it.isRead }
                            if (itemsToMarkRead.any()) {
                                itemsToMarkRead.forEach { FlipboardManager.instance.markRead(it, section) }
                                FlipboardManager.instance.markRead(null, section)
                            }
                            // Example: with counts 3, 2 and 0, a finished ACTIVITY load sets
                            // ACTIVITY to 0, unreadTotal to 2 and posts an AccountStateEvent. If
                            // the tab was already 0, none of this runs.
                            if (unreadCounts[board] != 0) {
                                unreadCounts[board] = 0
                                var unreadCount = 0
                                for (value in unreadCounts.values) {
                                    unreadCount += value
                                }
                                unreadTotal = unreadCount
                                AppUser.eventBus.subject.onNext(AccountStateEvent(FlipboardManager.instance.currentUser))
                            }
                        }
                        publishSection(board, false)
                    }
                    is Section.Update.Error -> {
                        publishSection(board, false)
                    }
                    else -> Unit
                }
            }))
        return section
    }

    /**
     * Returns false without fetching only when a user-triggered refresh finds the section already
     * fetching. Otherwise it returns FeedUpdater's result.
     */
    fun refreshSection(section: NotificationTab, isUserTriggered: Boolean): Boolean {
        return with(getSection(section)) {
            if (isFetching && isUserTriggered) {
                false
            } else {
                FeedUpdater.refreshSection(this, false, false,
                    ConfigLoader.getConfig().NotificationFetchLimitOverride)
            }
        }
    }

    private fun publishSection(board: NotificationTab, hasError: Boolean) {
        // The section is published only while the user is logged in, and otherwise the state holds
        // null.
        val validEdition = service.currentUser.isLoggedIn()
        val state = getState(board)
        SectionState(if (validEdition) getSection(board) else null, hasError)
            .also { newState ->
                do {
                    with(state) {
                        val oldState = value
                        if (compareAndSet(oldState, newState)) {
                            return
                        }
                    }
                } while (true)
            }
    }
}
