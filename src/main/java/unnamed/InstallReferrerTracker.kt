/*
 * Reads the install referrer once, the first time an activity resumes. ReferrerMapper turns
 * lifecycle events into true for a resume. InstallReferrerConsumer then disposes the shared
 * subscription so that later events stop, and connects to the referrer service unless a preference
 * says it was already read. The subscription field must hold the lifecycle subscription before a
 * resume arrives, or it cannot be disposed.
 */
package unnamed

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

/** State of the one-time read of the Play install referrer. */
object InstallReferrerTracker {
    @JvmField
    val log: Logger = Logger.get("install_referrer")

    /** How long after the install began a flip.it referral link is still followed. */
    val flipItWindowMillis: Long = TimeUnit.DAYS.toMillis(1)

    /** The subscription waiting for the app to come to the foreground; disposed once the read starts. */
    @JvmField
    var subscription: Disposable? = null
}

/** True for the event that brings an activity to the foreground. */
object ReferrerMapper : Function<ActivityLifecycleTracker.Event, Boolean> {
    override fun apply(event: ActivityLifecycleTracker.Event): Boolean = event is ActivityLifecycleTracker.Event.Resumed
}

/** On the first foreground event, connects to the Play install referrer service; [InstallReferrerReceiver] reads it. */
class InstallReferrerConsumer(private val context: Context) : Consumer<Boolean> {
    override fun accept(resumed: Boolean) {
        // Other events return before disposing, so the subscription stays alive until a resume.
        if (!resumed) return
        InstallReferrerTracker.subscription?.dispose()
        // The flag is checked after disposing, so an install that was already read also stops
        // listening.
        if (PreferenceStore.preferences().getBoolean("pref_install_referrer_is_read", false)) return
        val client = InstallReferrerClient.newBuilder(context).build()
        client.startConnection(InstallReferrerReceiver(client))
    }
}
