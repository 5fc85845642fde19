/*
 * Suspendable state machine that posts a comment through the repository's data source. On success
 * it loads the posted comment on the IO dispatcher, stores it in commentaryHolder, logs a usage
 * event and returns ReplyState.Posted. invokeSuspend is entered again after each suspension: label
 * records where to resume, and resultHolder carries the holder across the second suspension. Any
 * failure of the post is reported to the repository with details and mapped to ReplyState.Failed,
 * without setting the holder or logging usage. create copies every captured value into a fresh
 * instance, and invoke runs that copy from label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import com.flipboard.data.models.Commentary
import com.flipboard.data.models.MentionLink
import com.flipboard.networking.flap.data.CommentPostResult
import com.flipboard.networking.flap.data.FlapResult
import flipboard.toolbox.usage.UsageEvent
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(
    c = "com.flipboard.commentary.CommentaryRepository\$addComment\$replyState\$1",
    f = "CommentaryRepository.kt",
    l = [61, 89],
    m = "invokeSuspend",
    v = 2
)
class AddCommentReplyState(
    val repository: CommentaryRepository,
    val text: String,
    val itemId: String,
    val attachments: ArrayList<*>,
    val parentCommentId: String?,
    val forceUpload: Boolean,
    val item: CommentItem,
    val mentionLinks: List<MentionLink>,
    val commentaryHolder: ValueHolder<Commentary>,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), (CoroutineScope, Continuation<*>) -> Any? {
    /**
     * Set just before the second suspension so that the label-2 resume can reach the holder; it
     * stays null until then.
     */
    var resultHolder: ValueHolder<Commentary>? = null
    /**
     * 0 before the first run, 1 while suspended in postComment, 2 while suspended loading the
     * posted comment; any other value makes invokeSuspend throw.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val mentionLinks = this.mentionLinks
        val commentaryHolder = this.commentaryHolder
        return AddCommentReplyState(
            repository,
            text,
            itemId,
            attachments,
            parentCommentId,
            forceUpload,
            item,
            mentionLinks,
            commentaryHolder,
            completion
        )
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<*>): Any? {
        // The fresh copy starts with a successful Unit result, so the getOrThrow call in the
        // label-0 branch passes.
        return (create(scope, completion) as AddCommentReplyState).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        val label = this.label
        val mentionLinks = this.mentionLinks
        val parentCommentId = this.parentCommentId
        val repository = this.repository
        val item = this.item
        var commentary: Commentary? = null

        // Posts the comment, then stores the posted commentary (or null) in the holder.
        storeCommentary@ run {
            val holder: ValueHolder<Commentary>
            val fetched: Any?
            if (label == 2) {
                // Resumed after the load: restore the holder saved before suspending; getOrThrow
                // rethrows if the load failed.
                holder = resultHolder!!
                fetched = result.getOrThrow()
            } else {
                val posted: Any?
                if (label == 1) {
                    // Resumed after postComment: the result carries the Outcome, or getOrThrow
                    // rethrows the failure.
                    posted = result.getOrThrow()
                } else if (label == 0) {
                    result.getOrThrow()
                    // The label is set before the call so that a later resume lands in the label-1
                    // branch.
                    this.label = 1
                    posted = repository.dataSource.postComment(
                        text,
                        itemId,
                        attachments,
                        parentCommentId,
                        forceUpload,
                        this
                    )
                    // When the data source suspends, the marker is returned and the framework
                    // calls invokeSuspend again with the Outcome.
                    if (posted === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                // Only Failure and Success are handled; any other Outcome throws
                // NoWhenBranchMatchedException below.
                val outcome = posted as Outcome
                if (outcome is Outcome.Failure) {
                    val error = outcome.error()
                    val flapResult = OutcomeResults.flapResultOf(outcome)
                    // The details record whether this is a root comment (no parent), whether
                    // upload was forced, and the mention count. For example, a reply with two
                    // mentions gives isRootComment=false and hadMentionLinkCount=2.
                    val pairs = arrayOf(
                        Pair("isRootComment", (parentCommentId == null).toString()),
                        Pair("wasForceUpload", forceUpload.toString()),
                        Pair("hadMentionLinkCount", mentionLinks.size.toString())
                    )
                    val details = PairMaps.toMap(*pairs)
                    repository.reportFailure("CommentsFailure:addCommentError", error, this.item, flapResult, details)
                    // A failed request always maps to OTHER and returns before the holder, usage
                    // event and cache are touched.
                    return ReplyState.Failed(CommentFailureReason.OTHER)
                }
                if (outcome !is Outcome.Success) {
                    throw NoWhenBranchMatchedException()
                }

                val postResult = outcome.value as CommentPostResult
                val commentId = postResult.commentId
                // The request went through but the server reported failure: the same details are
                // reported under a different key with no error, and the error code selects the
                // reason.
                if (!postResult.success) {
                    val flapResult = outcome.value as FlapResult
                    val pairs = arrayOf(
                        Pair("isRootComment", (parentCommentId == null).toString()),
                        Pair("wasForceUpload", forceUpload.toString()),
                        Pair("hadMentionLinkCount", mentionLinks.size.toString())
                    )
                    val details = PairMaps.toMap(*pairs)
                    repository.reportFailure("CommentsFailure:addCommentSuccess", null, this.item, flapResult, details)
                    val errorCode = postResult.errorCode
                    // Code 1108 gives TOXIC_COMMENT_WARNING, 1109 gives UNVERIFIED_USER, and any
                    // other code gives OTHER.
                    val reason = if (errorCode != 1108) {
                        if (errorCode != 1109) CommentFailureReason.OTHER else CommentFailureReason.UNVERIFIED_USER
                    } else {
                        CommentFailureReason.TOXIC_COMMENT_WARNING
                    }
                    return ReplyState.Failed(reason)
                }

                holder = commentaryHolder
                // A successful post without an id clears the holder and skips the load; the usage
                // event and cache removal still run.
                if (commentId == null) {
                    holder.value = null
                    return@run
                }
                val ownerId = item.ownerId
                resultHolder = holder
                this.label = 2
                // Loads the posted comment by its id and the item's owner on the io dispatcher,
                // using this instance as the continuation.
                fetched = ContextRunner.runWith(
                    DispatcherHolder.io,
                    LoadPostedCommentAction(repository, commentId, ownerId, null),
                    this
                )
                if (fetched === coroutineSuspended) {
                    return coroutineSuspended
                }
            }

            // A null load result leaves commentary null, so the holder is cleared.
            val data = fetched as CommentData?
            if (data != null) {
                commentary = CommentMappers.toCommentary(data)
                // The mapped commentary takes the parent id from the request, so a reply keeps its
                // link to the parent.
                commentary.parentCommentId = parentCommentId
            }
            holder.value = commentary
        }

        // Reached only after a successful post. It logs an item comment event for the section and
        // item with the item's method, and sends the mention count as tap_count.
        val usageTracker = repository.usageTracker
        val category = UsageEvent.EventCategory.item
        val action = UsageEvent.EventAction.comment
        val sectionId = item.sectionId
        val itemKey = item.id
        val event = usageTracker.createEvent(category, action, sectionId, itemKey) as UsageEvent?
        if (event != null) {
            event.set(UsageEvent.CommonEventData.method, item.method)
            event.set(UsageEvent.CommonEventData.tap_count, mentionLinks.size)
            event.submit(true)
        }

        // The cached entry keyed by the item id is dropped after every successful post.
        CommentCaches.cache.remove(itemKey)
        return ReplyState.Posted
    }
}
