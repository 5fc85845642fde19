package unnamed

import android.content.Context
import android.net.Uri
import android.util.Log
import com.flipboard.data.models.BranchProperties
import java.util.Collections
import org.json.JSONObject

class BranchRepository(val analytics: y31) : i41 {

    @JvmField
    var initialized = false

    init {
        if (ym4.b) {
            Log.d(logger.a, "[constructor] BranchRepository created")
        }
        // Runs once per instance, before any of the methods below are used.
        s31.e(true)
    }

    override fun a(context: Context, properties: w31?): Any {
        if (ym4.b) {
            Log.d(logger.a, "[getBranchDeepLink] generating new deep link")
        }

        s31.h(context.applicationContext)
        val producer = q41(properties, context, null)
        // A capacity of -2 with SUSPEND means senders wait when the buffer is full.
        val deepLinks = se1(producer, u84.a, -2, p61.SUSPEND)
        return n41(deepLinks, this, context, properties)
    }

    override fun b(context: Context): w31? {
        val branch = s31.h(context.applicationContext)
        val json: JSONObject = branch.l()
        if (ym4.b) {
            Log.d(logger.a, "[getReferringParams] latest referring params: $json")
        }

        // Parameters that don't match BranchProperties give null and not an exception.
        val latestReferringParamsProperties = try {
            val format = lw6.a
            val text = json.toString()
            val reflection = ifa.a
            format.b(
                mz4.d(format.b, reflection.m(reflection.b(BranchProperties::class.java), Collections.EMPTY_LIST, true)) as et3<Any?>,
                text
            )
        } catch (t: IllegalArgumentException) {
            null
        } as BranchProperties?

        // all but the last value are required
        val properties = latestReferringParamsProperties?.let { props ->
            w31(
                props.a ?: return@let null,
                props.b ?: return@let null,
                props.c ?: return@let null,
                props.d ?: return@let null,
                props.e ?: return@let null,
                props.f,
                null
            )
        }

        if (ym4.b) {
            Log.d(logger.a, "[getReferringParams] properties: $properties")
        }
        return properties
    }

    override fun c(): Boolean {
        return initialized
    }

    override fun d(activity: o40, callback: qf5<*, *>) {
        if (ym4.b) {
            Log.d(logger.a, "[handleDeepLinkLaunch] handling app launch via Branch deep link")
        }

        s31.h(activity.applicationContext)
        val session = s31.u(activity)
        val listener = DeepLinkLaunchHandler(callback, this)
        f41.e("InitSessionBuilder setting BranchReferralInitListener withCallback with $listener")
        // The listener and the data must be set before session.a() runs, because that call starts
        // the session with them.
        session.a = listener
        val data: Uri? = activity.intent.data
        f41.e("InitSessionBuilder setting withData with $data")
        session.c = data
        session.a()
    }

    companion object {
        @JvmField
        val logger = ym4("branch")
    }
}
