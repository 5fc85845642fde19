/*
 * Wraps the Branch SDK for the app's invite and launch deep links. initSession starts a delayed
 * Branch session for an activity, passing its intent URI and a DeepLinkLaunchHandler that receives
 * this repository. createInviteIntents returns a cold flow in which BranchDeepLinkCoroutine emits
 * link URLs that analytics turns into share intents. getProperties reads the latest referring
 * params and decodes them into a BranchProperties only when its five required fields are present.
 * The initialized flag is only read here, by isBranchFirstLaunch.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.flipboard.data.models.BranchProperties
import io.branch.referral.Branch
import io.branch.referral.BranchLogger
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONObject

class BranchRepository(val analytics: ExternalAppLauncher) : BranchService {

    /**
     * Public mutable flag that isBranchFirstLaunch returns; nothing in this class sets it.
     */
    @JvmField
    var initialized = false

    init {
        if (Logger.main.enabled) {
            Log.d(logger.tag, "[constructor] BranchRepository created")
        }
        // Runs before this instance makes any session call, so the SDK waits for the explicit
        // session.init() in initSession.
        Branch.expectDelayedSessionInitialization(true)
    }

    override fun createInviteIntents(context: Context, properties: BranchProperties): Flow<Intent> {
        if (Logger.main.enabled) {
            Log.d(logger.tag, "[getBranchDeepLink] generating new deep link")
        }

        // Called for its side effect of creating the shared Branch instance from the application
        // context; the returned instance is not used.
        Branch.getAutoInstance(context.applicationContext)
        val producer: suspend ProducerScope<String?>.() -> Unit = { BranchDeepLinkCoroutine(properties, context).run(this) }
        // Each collection runs a new BranchDeepLinkCoroutine; with SUSPEND overflow, its sends
        // wait while the buffer is full instead of dropping URLs.
        val deepLinks = callbackFlow(producer).buffer(Channel.BUFFERED, BufferOverflow.SUSPEND)
        // Null URLs are skipped, so the flow emits one intent per non-null link.
        return deepLinks.filterNotNull().map { url -> analytics.createIntentWithExtras(context, url, properties) }
    }

    override fun getProperties(context: Context): BranchProperties? {
        val branch = Branch.getAutoInstance(context.applicationContext)
        val json: JSONObject = branch.latestReferringParams
        if (Logger.main.enabled) {
            Log.d(logger.tag, "[getReferringParams] latest referring params: $json")
        }

        val latestReferringParamsProperties = try {
            val format = paramsFormat
            val text = json.toString()
            format.decodeFromString<BranchProperties?>(text)
        } catch (t: IllegalArgumentException) {
            null
        }

        // all but the last value are required
        val properties = latestReferringParamsProperties?.let { props ->
            BranchProperties(
                props.remoteId ?: return@let null,
                props.sectionTitle ?: return@let null,
                props.fromUser ?: return@let null,
                props.fromUserId ?: return@let null,
                props.fromUserName ?: return@let null,
                props.fromUserImage,
                null
            )
        }

        // For example, params with remoteId and sectionTitle but no fromUser give null;
        // fromUserImage may stay null, and the last field is always null.
        if (Logger.main.enabled) {
            Log.d(logger.tag, "[getReferringParams] properties: $properties")
        }
        return properties
    }

    override fun isBranchFirstLaunch(): Boolean {
        return initialized
    }

    override fun initSession(activity: Activity, callback: (LaunchProperties?) -> Unit) {
        if (Logger.main.enabled) {
            Log.d(logger.tag, "[handleDeepLinkLaunch] handling app launch via Branch deep link")
        }

        Branch.getAutoInstance(activity.applicationContext)
        val session = Branch.sessionBuilder(activity)
        val listener = DeepLinkLaunchHandler(callback, this)
        BranchLogger.v("InitSessionBuilder setting BranchReferralInitListener withCallback with $listener")
        // The listener and the data must be set before session.init() runs, because that call starts
        // the session with them.
        session.withCallback(listener)
        // A launch without a URI passes null.
        val data: Uri? = activity.intent.data
        BranchLogger.v("InitSessionBuilder setting withData with $data")
        session.withData(data)
        session.init()
    }

    companion object {
        @JvmField
        val logger = Logger("branch")

        /** Referring params carry the SDK's own keys beside the app's. */
        @JvmField
        val paramsFormat = Json { ignoreUnknownKeys = true }
    }
}
