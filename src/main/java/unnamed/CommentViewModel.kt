/*
 * Backs a comment screen with observable state flows for loading, sending, errors, the comment
 * tree, the total count and the latest submit result. submitComment sends the trimmed input
 * through the repository and, on success, splices the returned commentary into the local tree, or
 * reloads everything with refreshComments when none comes back. Both paths end in updateTotal,
 * which recomputes commentCount from the tree. Menu actions and openComments launch their work in
 * viewModelScope, so it is cancelled when the view model is cleared. commentItem must be assigned
 * before submitting, refreshing or reporting.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.content.Context
import com.flipboard.composeBridge.ComposeBridgeActivity
import com.flipboard.data.models.Commentary
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.model.FeedItem
import flipboard.toolbox.usage.UsageEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

public class CommentaryViewModel(
    public val repository: CommentaryRepository,
    public val userSession: FlipboardManager,
    public val analytics: ActivityRepository,
    public val blockUseCase: ((Section, FeedItem) -> Unit)?,
    public val muteUseCase: SectionLinkOpener?,
    public val reportUseCase: ((String?) -> Boolean)?,
    public val copyUseCase: ((ComposeBridgeActivity, String?, String, () -> Unit) -> Unit)?,
    public val removeUseCase: (suspend () -> Boolean)?,
    public val likeUseCase: FeedbackEmailSender?,
    public val loadUseCase: ItemUsageEventFactory?,
) : ViewModel() {
    /**
     * Must be set before submitComment, refreshComments or the REPORT action runs; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    public lateinit var commentItem: CommentaryTarget

    public val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    public val isSending: MutableStateFlow<Boolean> = MutableStateFlow(false)
    public val isError: MutableStateFlow<Boolean> = MutableStateFlow(false)
    public val commentCount: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * Written only when a load yields no threads or a non-Empty state; a successful load leaves
     * the previous value in place.
     */
    public val loadState: MutableStateFlow<FlapResultState> = MutableStateFlow(FlapResultState.Empty)
    /**
     * Each change assigns a new CommentaryTree, so collectors of the flow receive an emission.
     */
    public val commentsState: MutableStateFlow<CommentaryTree> = MutableStateFlow(CommentUtils.empty)
    public var isSubmitting: Boolean = false
    /**
     * Starts true; only a manual refreshComments(true) sets it back to false.
     */
    public val isRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(true)
    public val isEditing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    public var originalCommentary: Commentary? = null
    public val showToxicWarning: MutableStateFlow<Boolean> = MutableStateFlow(false)
    public var currentCommentary: Commentary? = null
    public val pendingUpdate: MutableStateFlow<SubmitUpdate?> = MutableStateFlow(null)
    public val cardType: String = "social_card"
    public val submitResult: MutableStateFlow<ReplyResult> = MutableStateFlow(ReplyResult.Idle)
    public val hasText: MutableStateFlow<Boolean> = MutableStateFlow(false)
    public var draftCommentary: Commentary? = null

    public fun openComments(
        router: ComposeBridgeActivity,
        commentInput: ValidSectionLinkParser,
        isReply: Boolean,
        afterSubmit: Function0<Unit>,
    ) {
        viewModelScope.launch { addComment(router, commentInput, isReply, afterSubmit) }
    }

    /**
     * Returns the repository's ReplyResult. Only a successful result clears pendingUpdate and
     * updates submitResult.
     */
    public suspend fun submitComment(commentInput: ValidSectionLinkParser, isReply: Boolean): ReplyResult {
        isLoading.value = true
        val update = pendingUpdate.value
        // Only a Pending update selects an edit target; any other value is treated as no edit, so
        // commentId stays null.
        val pending = if (update is SubmitUpdate.Pending) update else null
        val editCommentary = pending?.commentary
        // Falls back to the screen's item id when there is no edit target or the edited commentary
        // has no threadId.
        val itemId = editCommentary?.threadId ?: commentItem.itemId
        val commentId = editCommentary?.id
        val replyText = commentInput.text.trim().toString()
        val attachments = commentInput.attachments()
        val sent = repository.sendComment(replyText, attachments, itemId, commentId, commentItem, isReply)
        val commentary = sent.first
        val reply = sent.second
        isLoading.value = false

        // Any non-success result returns here, leaving pendingUpdate and submitResult untouched so
        // a pending edit survives a failed send.
        if (reply != ReplyResult.ReplySuccess) {
            if (reply is ReplyResult.ReplyError) {
                when (reply.reason) {
                    // These reasons have no local handling; the caller sees them only through the
                    // returned value.
                    ReplyErrorReason.UNVERIFIED_USER,
                    ReplyErrorReason.OTHER -> Unit

                    // The toxic warning both raises the dialog flag and logs an enter event in the
                    // user_comm category for the warning dialog.
                    ReplyErrorReason.TOXIC_COMMENT_WARNING -> {
                        showToxicWarning.value = true
                        val usageEvent = UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.user_comm)
                        usageEvent.set(UsageEvent.CommonEventData.item_type, UsageEvent.ItemType.toxic_warning_dialog)
                        usageEvent.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.dialog)
                        usageEvent.submit()
                    }
                }
            }

            return reply
        }

        // A returned commentary is inserted locally without a network reload; a null one triggers
        // a full refresh instead.
        if (commentary != null) {
            val commentsTree = commentsState.value
            val threads = commentsTree.threads

            val updated = ArrayList<CommentThread>(if (threads is Collection<*>) threads.size else 10)
            val iterator = threads.iterator()
            while (iterator.hasNext()) {
                val commentThread = iterator.next()
                val threadId = commentThread.id
                val extras = commentThread.extras
                val comments = commentThread.comments
                // Only the thread whose id matches the target item id gets the new comment; all
                // other threads are passed through unchanged.
                val thread = if (threadId == itemId) {
                    // The default insertion point is the end of the list, which is where a
                    // top-level comment goes.
                    var count = comments.size

                    val parentCommentId = commentary.parentCommentId
                    if (parentCommentId != null) {
                        // Walk back from the end until the parent comment is found; the reply goes right after it.
                        var found = false
                        var lastIndex = comments.size - 1
                        if (lastIndex >= 0) {
                            var index = lastIndex
                            // Example: with [A, A1, A2, B], where A1 and A2 reply to A, a new
                            // reply to A scans index 3 (no match), 2 (sibling, count 3), 1
                            // (sibling, count 2) and 0 (parent found, count 1). The reply is
                            // inserted at 1. If the parent is never found, count ends just after
                            // the lowest-indexed sibling, or at the end when there is none.
                            do {
                                val currentIndex = index--
                                val commentAtIdx = comments.get(currentIndex)
                                if (commentAtIdx.id == parentCommentId) {
                                    found = true
                                    count = currentIndex + 1
                                    // The reply's ancestors become the parent's ancestors followed
                                    // by the parent. The parent's actors are merged in, and the
                                    // mentioned actor is added only if its username is not already
                                    // a key.
                                    val ancestors = commentary.ancestors
                                    ancestors.addAll(commentAtIdx.ancestors)
                                    ancestors.add(commentAtIdx)
                                    val actors = commentary.actors
                                    actors.putAll(commentAtIdx.actors)
                                    val mentionByRemoteId = CommentaryMentions.mentionOf(commentary)
                                    if (mentionByRemoteId != null) {
                                        actors.putIfAbsent(mentionByRemoteId.username, mentionByRemoteId)
                                    }
                                } else if (commentAtIdx.parentCommentId == parentCommentId) {
                                    count = currentIndex + 1
                                }
                            } while (!found && index >= 0)
                        }

                        // extras maps a comment id to its reply count and is incremented in place;
                        // an absent entry becomes 1, and 2 becomes 3.
                        val parentReplyCount = extras.get(parentCommentId)
                        extras[parentCommentId] = (parentReplyCount ?: 0) + 1
                    }

                    val newThreadId = commentThread.id
                    val newThreadPageKey = commentThread.pageKey
                    // The list is copied so the previous thread object keeps its original
                    // comments.
                    val updatedThreads = ArrayList(comments)
                    updatedThreads.add(count, commentary)
                    val newTotalCount = commentThread.totalCount + 1
                    CommentThread(newThreadId, newThreadPageKey, updatedThreads, newTotalCount, extras)
                } else {
                    commentThread
                }
                updated.add(thread)
            }

            commentsState.value = CommentaryTree(updated)
        } else {
            // Clears the tree and reloads without showing the refresh indicator.
            refreshComments(false)
        }

        updateTotal()
        // The edit target is consumed only after a successful send.
        pendingUpdate.value = null
        submitResult.value = reply

        return reply
    }

    /**
     * Order is REMOVE (not pending, deletable, with a threadId), then COPY (always), then BLOCK,
     * MUTE and REPORT. The last three appear only when the comment is not pending and its author
     * differs from the current user's uid.
     */
    public fun buildMenuItems(context: Context, isPending: Boolean, commentary: Commentary?): List<MenuItem> {
        val menuItems = mutableListOf<MenuItem>()
        if (!isPending && commentary != null) {
            if (commentary.canDelete == true && commentary.threadId != null) {
                menuItems.add(MenuItem(MenuItemType.REMOVE, { viewModelScope.launch { deleteSelectedComment(commentary.threadId!!, commentary.id!!) } }))
            }
        }

        menuItems.add(MenuItem(MenuItemType.COPY, CommentaryClipboardAction(this, context)))
        if (!isPending && commentary != null && commentary.userId != userSession.currentUser.uid) {
            // The list is reloaded only after the block coroutine completes.
            menuItems.add(MenuItem(MenuItemType.BLOCK, { viewModelScope.launch { CommentaryBlockCoroutine(repository, commentary.userId.orEmpty(), commentary.id.orEmpty())(); refreshComments(false) } }))
            menuItems.add(MenuItem(MenuItemType.MUTE, { viewModelScope.launch { muteComment(commentary) } }))
            menuItems.add(MenuItem(MenuItemType.REPORT, { viewModelScope.launch { FlagCommentCoroutine(repository, commentItem, commentary) } }))
        }

        return menuItems
    }

    /**
     * Clears the tree first, so the UI shows no comments while loading. For a manual refresh the
     * indicator appears after 250 ms and stays up 250 ms after the load ends.
     */
    public suspend fun refreshComments(isManual: Boolean) {
        commentsState.value = CommentUtils.empty

        if (isManual) {
            delay(250L)
            isRefreshing.value = true
        }

        val isActivity = commentItem.isMagazineComment

        // When isMagazineComment is false, threads come from fetchThreadsFor; otherwise
        // fetchThreads is called with the item id in both id positions.
        val loadResult = if (!isActivity) {
            val activityId = commentItem.itemId
            repository.fetchThreadsFor(activityId)
        } else {
            val threadId = commentItem.itemId
            val commentId = commentItem.itemId
            repository.fetchThreads(commentId, null, threadId)
        }

        val threads = loadResult.first
        val state = loadResult.second
        // The tree is replaced only when threads came back with an Empty state. An empty list, or
        // any other state, leaves the tree cleared and publishes the state instead.
        if (threads.isNotEmpty() && state == FlapResultState.Empty) {
            val tree = CommentaryTree(threads)
            commentsState.value = tree
        } else {
            loadState.value = state
        }

        updateTotal()

        if (isManual) {
            delay(250L)
            isRefreshing.value = false
        }
    }

    public fun setInput(input: String) {
        // Whitespace-only input counts as no text.
        hasText.value = !input.isBlank()
        // Editing after a successful send resets the result to Idle, so a success is reported once
        // per submission.
        if (submitResult.value == ReplyResult.ReplySuccess) {
            submitResult.value = ReplyResult.Idle
        }
    }

    public fun updateTotal() {
        val threads = commentsState.value.threads
        var totalCount = 0
        // Sums each thread's totalCount rather than the loaded list sizes; for example, totals of
        // 5 and 3 give 8 even if fewer comments are loaded.
        for (commentThread in threads) {
            totalCount += commentThread.totalCount
        }
        commentCount.value = totalCount
    }
}
