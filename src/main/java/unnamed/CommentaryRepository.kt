/*
 * Posts, fetches and shapes comments through FlapCoroutineApi. Each fetch returns a pair of data
 * and a FlapResultState. The state is Empty when the call worked. When it failed, the state is
 * Success wrapping a FlapResult whose success flag is false. Thread loading turns each
 * ActivityItem into a CommentThread. Along the way it drops comments from blocked users, comments
 * flagged hidden and ids in hiddenItemStore, then flattens the rest and works out a total count.
 * Network calls in sendComment and the thread fetches run on Dispatchers.IO.
 */
package unnamed

import android.util.Log
import com.flipboard.data.models.Commentary
import com.flipboard.data.models.CommentaryType
import com.flipboard.data.models.MentionLink
import com.flipboard.networking.flap.data.CommentaryResult
import com.flipboard.networking.flap.data.CommentaryResultItem
import com.flipboard.networking.flap.response.ActivityItemsResponse
import com.flipboard.networking.flap.data.FlapResult
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlin.jvm.internal.Ref
import flipboard.service.FlipboardManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

class CommentaryRepository(
    val service: FlapCoroutineApi,
    val threadCache: ActivityRepository,
    private val listProvider: () -> List<String>
)  {
    /**
     * Comment ids placed here are dropped the next time threads are built by toCommentaryThread.
     */
    val hiddenItemStore = mutableSetOf<String>()

    suspend fun sendComment(text: String, mentions: ArrayList<MentionLink>, itemId: String, parentId: String?, target: CommentaryTarget, force: Boolean): Pair<Commentary?, ReplyResult> {
        // Each mention is encoded as its own JSON string rather than one JSON array.
        val map = (mentions.map { Json.encodeToString(MentionLink.serializer(), it) })
        // The comment is built inside the withContext block, whose own return value is the
        // ReplyResult, so a holder carries it out.
        val createdComment = Ref.ObjectRef<Commentary?>()
        val result = withContext(Dispatchers.IO) {
            // A null parentId is sent as an empty string, which makes a top-level comment.
            val response = service.postReply(itemId, text, map, parentId.orEmpty(), force)
            val posted = response.resultOrNull()
            // A missing body and a body with success false both go to the error branch.
            if (posted != null && posted.success) {
                val user = FlipboardManager.instance.currentUser
                val profile = user.getAccount("flipboard")?.userService
                // A local copy of the posted comment, authored by the current user. dateCreated is
                // in seconds, so 12,345 ms becomes 12.
                createdComment.element = Commentary(
                    id = posted.id,
                    type = CommentaryType.COMMENT.type,
                    service = "flipboard",
                    text = text,
                    dateCreated = System.currentTimeMillis() / 1000,
                    authorDisplayName = profile?.name,
                    authorUsername = profile?.screenname,
                    userId = user.uid,
                    canDelete = true,
                ).apply { parentCommentId = parentId }
                ReplyResult.ReplySuccess
            } else {
                // Code 1108: the server takes the comment for toxic; posting it with force skips that check.
                ReplyResult.ReplyError(if (posted?.errorCode == 1108) ReplyErrorReason.TOXIC_COMMENT_WARNING else ReplyErrorReason.OTHER)
            }
        }
        // The comment is null whenever the result is a ReplyError.
        return Pair(createdComment.element, result)
    }

    /**
     * Returns the first item with Empty only when both the network call and the FlapResult
     * succeed. A successful call with no items still gives a null item.
     */
    suspend fun fetchFirstItem(target: CommentaryTarget): Pair<CommentaryResultItem?, FlapResultState> {
        val result = service.fetchCommentary(listOf(target.itemId))
        if (result is NetworkResult.Success) {
            val commentaryResult: FlapResult? = result.resultOrNull()
            if (commentaryResult != null && commentaryResult.success) {
                return Pair(result.value.items?.firstOrNull(), FlapResultState.Empty)
            }
        }
        // When no body can be read, a FlapResult with success false is made, so callers always get
        // a result to inspect.
        val flapResult: FlapResult = result.resultOrNull() ?: FlapResult().apply {
            success = false
        }
        return Pair(null, FlapResultState.Success(flapResult))
    }

    /**
     * Works the same way as fetchFirstItem, but uses the latest-commentary endpoint.
     */
    suspend fun fetchLatestItem(target: CommentaryTarget): Pair<CommentaryResultItem?, FlapResultState> {
        val result = service.fetchLatestCommentary(listOf(target.itemId))
        if (result is NetworkResult.Success) {
            val commentaryResult: FlapResult? = result.resultOrNull()
            if (commentaryResult != null && commentaryResult.success) {
                return Pair(result.value.items?.firstOrNull(), FlapResultState.Empty)
            }
        }
        val newResult: FlapResult = result.resultOrNull() ?: FlapResult().apply {
            success = false
        }
        return Pair(null, FlapResultState.Success(newResult))
    }

    /**
     * Keeps only comments that have a primary section link. A missing item gives an empty list
     * along with the failure state.
     */
    suspend fun fetchCommentsWithLinks(target: CommentaryTarget): Pair<List<Commentary>, FlapResultState> {
        val (data, result) = fetchFirstItem(target)
        val items = data?.commentary?.map { it.toCommentary() }
            ?.filter { it.sectionLinks?.primarySectionLink() != null } ?: emptyList()
        return Pair(items, result)
    }

    suspend fun fetchItemComments(target: CommentaryTarget): Pair<List<Commentary>, FlapResultState> {
        val (data, result) = fetchLatestItem(target)
        val items = data?.commentary?.map { it.toCommentary() } ?: emptyList()
        return Pair(items, result)
    }

    /**
     * remark is passed as the page key and remark1 as the parent comment id. On failure the
     * FlapResult's errorMessage holds the text of the network result.
     */
    suspend fun fetchThreads(name: String, remark: String?, remark1: String?): Pair<List<CommentThread>, FlapResultState> {
        val (activityItems, exception) = withContext(Dispatchers.IO) {
            threadsOf(service.getComments(listOf(name), pageKey = remark, parentCommentId = remark1))
        }
        return if (activityItems != null) {
            val commentThreads = activityItems.map { activityItem: ActivityItem ->
                toCommentaryThread(activityItem)
            }
            Pair(commentThreads, FlapResultState.Empty)
        }
        else
        {
            // A CommentaryResult with no data serves as the FlapResult that carries the error.
            val flapResult: FlapResult = CommentaryResult(null)
            flapResult.success = false
            flapResult.errorMessage = exception
            Pair(emptyList(), FlapResultState.Success(flapResult))
        }
    }

    suspend fun deleteComment(threadId: String, commentId: String): FlapResult =
        DeleteCommentCoroutine(this, threadId, commentId).run()

    /**
     * Each filteredLinks entry becomes its own key beside the error fields. A link named "itemId"
     * would replace the item id, because a later put overwrites the key.
     */
    private fun logCommentsFailure(
        segmentName: String,
        throwable: Throwable?,
        endpoint: CommentaryTarget,
        flapResult: FlapResult,
        filteredLinks: Map<String, String>
    ) {
        try {
            val jsonObject = buildJsonObject {
                putJsonObject("commentsFailure") {
                    put("errorCode", flapResult.errorCode)
                    put("errorMessage", flapResult.errorMessage)
                    put("itemId", endpoint.itemId)
                    filteredLinks.forEach { (name, link) -> put(name, link) }
                }
            }
            // For example, segmentName "comments" with a SocketTimeoutException is reported as
            // "comments:NetworkException".
            val network = when (throwable) {
                is NoNetworkException,
                is UnknownHostException,
                is SocketException,
                is SocketTimeoutException,
                is SSLException -> ":NetworkException"
                else -> ""
            }
            CrashReporter.report(jsonObject.toString(), IllegalStateException("$segmentName$network", throwable))
        } catch (e: Exception) {
            // Failure reporting is best effort and must not break the caller.
        }
    }

    /**
     * Works the same way as fetchThreads, but reads the activity endpoint with no page key or
     * parent id.
     */
    suspend fun fetchThreadsFor(name: String): Pair<List<CommentThread>, FlapResultState> {
        val (activityItems, exception) = withContext(Dispatchers.IO) { threadsOf(service.getActivity(listOf(name))) }
        return if (activityItems != null) {
            Pair(
                activityItems.map { activityItem: ActivityItem ->
                    toCommentaryThread(activityItem)
                },
                FlapResultState.Empty
            )
        } else {
            val flapResult: FlapResult = CommentaryResult(null)
            flapResult.success = false
            flapResult.errorMessage = exception
            Pair(emptyList(), FlapResultState.Success(flapResult))
        }
    }

    /** The activity items of a response, or null and what went wrong. */
    private fun threadsOf(result: NetworkResult<ActivityItemsResponse, *>): Pair<List<ActivityItem>?, String?> =
        if (result is NetworkResult.Success) Pair(result.value.toActivityItems(), null) else Pair(null, result.toString())

    private fun toCommentaryThread(activityItem: ActivityItem): CommentThread {
        // The block list is read again for each thread, so changes to it apply on the next build.
        val blocked = listProvider()
        val magazineKey = activityItem.id
        val commentary = activityItem.comments.map { entry ->
            entry.toThreadCommentary()
        }.filter { commentary ->
            val filteredOut = commentary.userId in blocked || commentary.isHidden == true || commentary.id in hiddenItemStore
            if (filteredOut && Logger.main.enabled) {
                Log.d(logger.tag, "[toCommentaryThread] filtered out comment: ${commentary.id}")
            }
            !filteredOut
        }
        val commentaryList = ArrayList<Commentary>()
        for (item in commentary) {
            // Fills commentaryList from each remaining comment, with the activity id as the key.
            CommentUtils.flattenCommentary(item, magazineKey, commentaryList)
        }
        // Only COMMENT entries remain, so any other types produced by flattening are left out of
        // the thread.
        val mainComments = commentaryList.toList().filter { it.type == CommentaryType.COMMENT.type }
        val stats = activityItem.commentsPageKey
        // When a page key exists, the total comes from the cached activity count, with 0 if
        // nothing is cached. For example, 3 loaded comments with a cached count of 10 gives 10.
        // With no page key, 3 loaded comments give 3.
        val totalCount = if (stats != null) {
            threadCache.activityCache[magazineKey]?.commentCount ?: 0
        } else {
            mainComments.size
        }
        val repliesToShow = CommentUtils.countByParent(ArrayList(mainComments))
        val commentThread = CommentThread(
            magazineKey,
            stats,
            ArrayList(mainComments),
            totalCount,
            repliesToShow
        )

        if (Logger.main.enabled) Log.d(logger.tag, "[toCommentaryThread]\n$commentThread")
        return commentThread
    }

    companion object {
        private val logger = Logger("commentary-repo")

        /**
         * Fetches the whole entry again when it holds fewer items than its expected count.
         */
        private suspend fun CommentaryRepository.refreshIfIncomplete(
            pageBreakState: CommentaryResultItem,
            segmentName: String,
        ): CommentaryResultItem {
            // A null count is taken as 0, so no refetch happens.
            val itemCount = pageBreakState.commentCount ?: 0
            // For example, a count of 5 with 3 comments loaded triggers a refetch. A count of 5
            // with 5 loaded returns the item unchanged.
            return if (itemCount > 0 && pageBreakState.commentary.orEmpty().size != itemCount) {
                withContext(Dispatchers.IO) {
                    // Uses segmentName when the item has no id. If the refetch yields no item, the
                    // original is returned.
                    service.fetchCommentary(listOf(pageBreakState.itemId ?: segmentName)).resultOrNull()?.items?.firstOrNull() ?: pageBreakState
                }
            } else {
                pageBreakState
            }
        }
    }
}
