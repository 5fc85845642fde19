package unnamed

import com.flipboard.data.models.BranchProperties
import android.content.Context
import android.util.Log

class BranchDeepLinkCoroutine(
    private val linkData: BranchProperties,
    private val context: Context
) {
    suspend fun run(scope: ChannelLike) {
        // Optional fields are added only when they are present, so absent values never appear as
        // parameters.
        val linkProperties = DeepLinkProperties().apply {
            addParameter("remote_id", linkData.remoteId)
            addParameter("from_user", linkData.fromUser)
            addParameter("from_user_id", linkData.fromUserId)
            addParameter("from_user_name", linkData.fromUserName)
            addParameter("section_title", linkData.sectionTitle)
            linkData.fromUserImage?.let { addParameter("from_user_image", it) }
            linkData.desktopUrl?.let { addParameter("\$desktop_url", it) }
        }
        val logger = BranchRepository.logger
        if (Logger.main.enabled) {
            Log.d(logger.tag, "[getBranchDeepLink] linkProperties: " + linkProperties.parameters)
        }

        val branchInstance = LinkRequestFactory()
        val callback = BranchLinkCallback(scope)

        val preferences = BranchPrefs.getInstance(context)
        // The branch depends on the stored tracking state: when it is set, the URL is built
        // synchronously with no callback and reported straight away.
        if (preferences.getBool("bnc_tracking_state")) {
            val result = branchInstance.create(context, linkProperties)
            val instance = result.client
            callback.onLinkCreate(
                instance?.createUrl(
                    CreateUrlRequest(result.context, result.alias, result.type, result.duration, result.tags, result.channel, result.feature, result.stage, result.params, null, false)
                ),
                null
            )
        } else {
            val result = branchInstance.create(context, linkProperties)
            val instance = result.client
            if (instance != null) {
                // Here the callback is passed along and the URL is built asynchronously.
                instance.createUrl(
                    CreateUrlRequest(result.context, result.alias, result.type, result.duration, result.tags, result.channel, result.feature, result.stage, result.params, callback, true)
                )
            } else {
                // When the session was never initialized, the callback gets error code -101 so
                // that the channel still receives a result.
                callback.onLinkCreate(null, BranchLinkError("session has not been initialized", -101))
                BranchLog.warn("Warning: User session has not been initialized")
            }
        }
        // Keeps the producer open until the scope closes, after the callback has delivered the
        // link.
        awaitClose(scope) { }
    }
}
