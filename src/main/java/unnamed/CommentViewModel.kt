package unnamed

import androidx.lifecycle.ViewModel
import android.content.Context
import com.flipboard.composeBridge.ComposeBridgeActivity
import com.flipboard.data.models.Commentary
import flipboard.toolbox.usage.UsageEvent
import kotlinx.coroutines.Delay
import kotlinx.coroutines.flow.MutableStateFlow

public class CommentViewModel(
    public val repository: CommentaryRepository,
    public val userSession: UserSession,
    public val analytics: ActivityRepository,
    public val blockUseCase: BlockUserUseCase?,
    public val muteUseCase: SectionLinkOpener?,
    public val reportUseCase: ReportUseCase?,
    public val copyUseCase: CopyUseCase?,
    public val removeUseCase: RemoveUseCase?,
    public val likeUseCase: FeedbackEmailSender?,
    public val shareUseCase: ShareUseCase?,
    public val loadUseCase: ItemUsageEventFactory?,
    public val editUseCase: EditUseCase?,
) : ViewModel() {
    public lateinit var commentItem: CommentItem
    public lateinit var detail: CommentDetail

    public val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    public val isSending: MutableStateFlow<Boolean> = MutableStateFlow(false)
    public val isError: MutableStateFlow<Boolean> = MutableStateFlow(false)
    public val commentCount: State2<Int> = UnregisterErrorHandler.wrapNullable(0)
    public val loadState: State2<FlapResultState> = UnregisterErrorHandler.wrapNullable(FlapResultState.Empty)
    public val commentsState: State2<CommentaryTree> = UnregisterErrorHandler.wrapNullable(CommentUtils.empty)
    public var isSubmitting: Boolean = false
    public val isRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(true)
    public val isEditing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    public var originalCommentary: Commentary? = null
    public val showToxicWarning: MutableStateFlow<Boolean> = MutableStateFlow(false)
    public var currentCommentary: Commentary? = null
    public val pendingUpdate: MutableStateFlow<SubmitUpdate?> = MutableStateFlow(null)
    public val cardType: String = "social_card"
    public val submitResult: State2<ReplyResult> = UnregisterErrorHandler.wrapNullable(ReplyResult.Idle)
    public val hasText: MutableStateFlow<Boolean> = MutableStateFlow(false)
    public var draftCommentary: Commentary? = null

    public fun openComments(
        router: ComposeBridgeActivity?,
        commentInput: LoadState2,
        isReply: Boolean,
        afterSubmit: Function0<Unit>?,
    ) {
        ScopeLauncher.launch(ColorMatrices.scope(this), null, null, AddCommentCoroutine(this, router, commentInput, isReply, afterSubmit, null), 3)
    }

    public suspend fun submitComment(commentInput: LoadState2, isReply: Boolean): ReplyResult {
        isLoading.setValue(true)
        val update = pendingUpdate.getValue()
        // A Pending update makes this an edit: its commentary supplies the thread and comment ids.
        // Otherwise the reply goes to commentItem with no comment id.
        val pending = if (update is SubmitUpdate.Pending) update else null
        val editCommentary = pending?.commentary
        val itemId = editCommentary?.threadId ?: commentItem.id
        val commentId = editCommentary?.id
        val replyText = commentInput.text.trim().toString()
        val attachments = commentInput.attachments()
        val sent = repository.sendComment(replyText, attachments, itemId, commentId, commentItem, isReply)
        val commentary = sent.first
        val reply = sent.second
        // isLoading is cleared before the result is inspected, so error returns also reset it.
        isLoading.setValue(false)

        // Failures return early and leave the tree, pendingUpdate and submitResult untouched. Only
        // a toxic warning shows the dialog and logs an event.
        if (reply != ReplyResult.ReplySuccess) {
            if (reply is ReplyResult.ReplyError) {
                when ((reply as ReplyResult.ReplyError).reason) {
                    ReplyErrorReason.UNVERIFIED_USER,
                    ReplyErrorReason.OTHER -> Unit

                    ReplyErrorReason.TOXIC_COMMENT_WARNING -> {
                        showToxicWarning.setValue(true)
                        val usageEvent = UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.user_comm)
                        usageEvent.set(UsageEvent.CommonEventData.item_type, UsageEvent.ItemType.toxic_warning_dialog)
                        usageEvent.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.dialog)
                        usageEvent.submit()
                    }
                }
            }

            return reply
        }

        if (commentary != null) {
            val commentsTree = commentsState.getValue()
            val threads = commentsTree.threads

            // Capacity follows the thread count, with 10 as the fallback.
            val updated = ArrayList(if (threads is Collection<*>) threads.size else 10)
            val iterator = threads.iterator()
            while (iterator.hasNext()) {
                val commentThread = iterator.next()
                val threadId = commentThread.id
                val extras = commentThread.extras
                val comments = commentThread.comments
                // Only the thread matching itemId is rebuilt; other threads are reused as they
                // are.
                val thread = if (threadId == itemId) {
                    // A top-level comment is appended at the end.
                    var count = comments.size

                    val parentCommentId = commentary.parentCommentId
                    if (parentCommentId != null) {
                        // Walk back from the end until the parent comment is found; the reply goes right after it.
                        var found = false
                        // Example: with comments [A, B (reply to A), C], a new reply to A is
                        // inserted at index 1, ahead of B. If the parent is never found, it goes
                        // after the earliest sibling.
                        var lastIndex = comments.size - 1
                        if (lastIndex >= 0) {
                            var index = lastIndex
                            do {
                                val currentIndex = index--
                                val commentAtIdx = comments.get(currentIndex)
                                if (commentAtIdx.id == parentCommentId) {
                                    found = true
                                    count = currentIndex + 1
                                    // Mutates the new commentary in place: it inherits the
                                    // parent's ancestors plus the parent itself, and the parent's
                                    // actors. The author mention is added only if absent.
                                    val ancestors = commentary.ancestors
                                    ancestors.addAll(commentAtIdx.ancestors)
                                    ancestors.add(commentAtIdx)
                                    val actors = commentary.actors
                                    actors.putAll(commentAtIdx.actors)
                                    val mentionByRemoteId = MentionLookup.authorMention(commentary)
                                    if (mentionByRemoteId != null) {
                                        actors.putIfAbsent(mentionByRemoteId.username, mentionByRemoteId)
                                    }
                                } else if (commentAtIdx.parentCommentId == parentCommentId) {
                                    count = currentIndex + 1
                                }
                            } while (!found && index >= 0)
                        }

                        val parentReplyCount = extras.get(parentCommentId)
                        // The parent's reply count starts at 1 when missing. This extras map is
                        // mutated and passed to the new thread.
                        extras[parentCommentId] = (parentReplyCount ?: 0) + 1
                    }

                    val newThreadId = commentThread.id
                    val newThreadPageKey = commentThread.pageKey
                    // The comments are copied so the old thread's list stays unchanged.
                    val updatedThreads = ArrayList(comments)
                    updatedThreads.add(count, commentary)
                    val newTotalCount = commentThread.totalCount + 1
                    CommentThread(newThreadId, newThreadPageKey, updatedThreads, newTotalCount, extras)
                } else {
                    commentThread
                }
                updated.add(thread)
            }

            commentsState.compareAndSet(null, CommentaryTree(updated))
        } else {
            // Without a returned commentary the tree is reloaded; the non-manual path skips the
            // delays.
            refreshComments(false)
        }

        // These steps run only on success.
        updateTotal()
        pendingUpdate.setValue(null)
        submitResult.setValue(reply)

        return reply
    }

    public fun buildMenuItems(context: Context, isPending: Boolean, commentary: Commentary?): ItemList {
        val menuItems = SetUtils.createList()
        if (!isPending && commentary != null) {
            // A canDelete of null counts as false. Copy is always offered; block, mute and report
            // appear only for another user's settled comment.
            if (commentary.canDelete == true && commentary.threadId != null) {
                menuItems.add(MenuItem(MenuItemType.REMOVE, RemoveCommentAction(this, 0)))
            }
        }

        menuItems.add(MenuItem(MenuItemType.COPY, CommentaryClipboardAction(this, context)))
        if (!isPending && commentary != null && commentary.userId != userSession.currentUserId()) {
            menuItems.add(MenuItem(MenuItemType.BLOCK, BlockUserAction(this)))
            menuItems.add(MenuItem(MenuItemType.MUTE, MuteUserAction(this)))
            menuItems.add(MenuItem(MenuItemType.REPORT, ChangeCallbackHandler(this, 0)))
        }

        return SetUtils.finish(menuItems)
    }

    public suspend fun refreshComments(isManual: Boolean) {
        // The tree is cleared first, so old comments are not shown during the fetch.
        commentsState.setValue(CommentUtils.empty)

        if (isManual) {
            // On a manual refresh, 250 ms delays surround the indicator. Automatic loads never
            // touch isRefreshing, which starts true.
            Delay.delay(250L)
            isRefreshing.setValue(true)
        }

        val isActivity = commentItem.isActivity

        val loadResult = if (!isActivity) {
            val activityId = commentItem.id
            repository.fetchComments(activityId)
        } else {
            // For activity items, the item id serves as both the thread id and the comment id.
            val threadId = commentItem.id
            val commentId = commentItem.id
            repository.fetchThreadComments(commentId, null, threadId)
        }

        val threads = loadResult.first
        val state = loadResult.second
        // The tree is filled only when threads arrive with an Empty state. Otherwise the state is
        // published and the tree stays empty.
        if (threads.isNotEmpty() && state == FlapResultState.Empty) {
            val tree = CommentaryTree(threads)
            commentsState.compareAndSet(null, tree)
        } else {
            loadState.setValue(state)
        }

        updateTotal()

        if (isManual) {
            Delay.delay(250L)
            isRefreshing.setValue(false)
        }
    }

    public fun setInput(input: String) {
        // Whitespace-only input counts as no text.
        hasText.setValue(!input.isBlank())
        // Typing after a successful send resets the result to Idle; error results stay.
        if (submitResult.getValue() == ReplyResult.ReplySuccess) {
            submitResult.setValue(ReplyResult.Idle)
        }
    }

    public fun updateTotal() {
        val threads = commentsState.getValue().threads
        var totalCount = 0
        // Example: threads with totals of 3 and 4 give a count of 7.
        for (commentThread in threads) {
            totalCount += commentThread.totalCount
        }
        commentCount.compareAndSet(null, totalCount)
    }
}
