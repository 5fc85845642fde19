/*
 * Two consumers update the current user from server replies. AccountProfileConsumer copies
 * privateProfile on success, saves the state, and otherwise logs an error. UserInfoConsumer uses
 * its owner two ways. accept treats it as the FlipboardManager, refreshes services and magazines,
 * and announces the change. notifyStart treats it as uqd.
 */
package unnamed

import flipboard.model.UserInfo
import flipboard.service.AppUser
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.functions.Consumer
import org.json.JSONObject

object AccountProfileConsumer :  CheckedConsumer<Any>  {
    override fun accept(obj: Any) {
        val userInfo = obj as UserInfo
        if (userInfo.success) {
            // The state is saved only after the new flag has been set, and a failed reply changes
            // nothing.
            FlipboardManager.instance.currentUser.privateProfile = userInfo.privateProfile
            FlipboardManager.instance.currentUser.saveState()
        } else {
            Logger.main.error("Error occurred during updateAccountProfile")
        }
    }
}

class UserInfoConsumer(@JvmField val owner: Any?) : Consumer<Any> {
    /**
     * The no-argument constructor uses an empty LinkedHashSet as owner.
     */
    constructor() : this(LinkedHashSet<Any?>())

    fun notifyStart(duration: Float, volume: Float) {
        val owner = this.owner as uqd

        // A duration of zero or below is reported through g61.b and returns without sending
        // anything.
        if(duration <= 0) {
            g61.b("Invalid Media duration")
            return
        }

        // The volume must lie in 0 to 1 inclusive; for example, 1.2 is rejected.
        if(volume < 0 || volume > 1) {
            g61.b("Invalid Media volume")
            return
        }

        ps7.b(owner)
        // The "start" message carries the duration, the player volume and a deviceVolume value
        // read from zsd.
        owner.e.c(
            "start", JSONObject().apply {
                vrd.b(this, "duration", duration)
                vrd.b(this, "mediaPlayerVolume", volume)
                vrd.b(this, "deviceVolume", zsd.b().a)
            }
        )
    }

    override fun accept(o: Any) {
        val userInfo = o as UserInfo
        (owner as FlipboardManager).run {
            currentUser.updateServices(userInfo.myServices)
            val user = currentUser
            // Magazines are replaced only when the reply has a list; a null list leaves the
            // current ones in place.
            userInfo.magazines?.let { user.magazines.clear(); user.magazines.addAll(it) }
            // The event is posted after both updates, so subscribers see the new services and
            // magazines.
            AppUser.eventBus.subject.onNext(ProfileChangedEvent(currentUser))
        }
    }
}
