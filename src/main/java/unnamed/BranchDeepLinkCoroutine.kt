/*
 * Requests a short link for one shared item and hands the outcome to a BranchLinkCallback bound to
 * the caller's ProducerScope. run copies the item's fields into LinkProperties control parameters,
 * then reads the bnc_tracking_state preference. When it is true, the URL is generated inline with
 * no callback and passed straight to onLinkCreate. Otherwise the request carries the callback and
 * runs asynchronously. Either way run ends in awaitClose, so it stays suspended until the scope's
 * channel is closed, which nothing in run does itself.
 */
package unnamed

import com.flipboard.data.models.BranchProperties
import android.content.Context
import android.util.Log
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.BranchError
import io.branch.referral.BranchLogger
import io.branch.referral.PrefHelper
import io.branch.referral.ServerRequestCreateUrl
import io.branch.referral.util.LinkProperties
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class BranchDeepLinkCoroutine(
    private val linkData: BranchProperties,
    private val context: Context
) {
    suspend fun run(scope: ProducerScope<String?>) {
        val linkProperties = LinkProperties().apply {
            addControlParameter("remote_id", linkData.remoteId)
            addControlParameter("from_user", linkData.fromUser)
            addControlParameter("from_user_id", linkData.fromUserId)
            addControlParameter("from_user_name", linkData.fromUserName)
            addControlParameter("section_title", linkData.sectionTitle)
            // Image and desktop URL are added only when non-null, while the five parameters above
            // are always added as they are.
            linkData.fromUserImage?.let { addControlParameter("from_user_image", it) }
            // The backslash escapes the dollar sign, so the key sent is the literal text
            // $desktop_url.
            linkData.desktopUrl?.let { addControlParameter("\$desktop_url", it) }
        }
        val logger = BranchRepository.logger
        if (Logger.main.enabled) {
            Log.d(logger.tag, "[getBranchDeepLink] linkProperties: " + linkProperties.controlParams)
        }

        val branchInstance = BranchUniversalObject()
        val callback = BranchLinkCallback(scope)

        val preferences = PrefHelper.getInstance(context)
        if (preferences.getBool("bnc_tracking_state")) {
            val result = branchInstance.getLinkBuilder(context, linkProperties)
            val instance = result.client
            // A null client makes the safe call yield null, so the callback then gets both a null
            // link and a null error.
            callback.onLinkCreate(
                instance?.generateShortLinkInternal(
                    ServerRequestCreateUrl(result.context, result.alias, result.type, result.duration, result.tags, result.channel, result.feature, result.stage, result.params, null, false)
                ),
                null
            )
        } else {
            val result = branchInstance.getLinkBuilder(context, linkProperties)
            val instance = result.client
            if (instance != null) {
                instance.generateShortLinkInternal(
                    ServerRequestCreateUrl(result.context, result.alias, result.type, result.duration, result.tags, result.channel, result.feature, result.stage, result.params, callback, true)
                )
            } else {
                callback.onLinkCreate(null, BranchError("session has not been initialized", -101))
                BranchLogger.w("Warning: User session has not been initialized")
            }
        }
        scope.awaitClose { }
    }
}
