package unnamed

import flipboard.model.UserInfo
import flipboard.service.Account2
import flipboard.service.FlipboardManager
import org.json.JSONObject

class UserInfoConsumer(@JvmField val owner: Any?) : nh2<Any?> {
    constructor() : this(LinkedHashSet<Any?>())

    fun notifyStart(duration: Float, volume: Float) {
        val owner = this.owner as uqd

        // A zero or negative duration is rejected before anything is sent, so no start event goes
        // out.
        if(duration <= 0) {
            g61.b("Invalid Media duration")
            return
        }

        // Volume must lie in the range 0 to 1 inclusive; 1.5 or -0.1 is logged and dropped.
        if(volume < 0 || volume > 1) {
            g61.b("Invalid Media volume")
            return
        }

        ps7.b(owner)
        owner.e.c(
            "start", JSONObject().apply {
                vrd.b(this, "duration", duration)
                vrd.b(this, "mediaPlayerVolume", volume)
                vrd.b(this, "deviceVolume", zsd.b().a)
            }
        )
    }

    override fun accept(o: Any?) {
        val userInfo = o as UserInfo
        (owner as FlipboardManager).run {
            // Services are set first, then magazines only when present, so a null list keeps the
            // old magazines.
            getUser().seUserServices(userInfo.myServices)
            val user = getUser()
            userInfo.magazines?.let { user.magazines = it }
            // Listeners get the updated user only after both fields are written.
            Account2.eventBus.subject.onNext(ProfileChangedEvent(getUser()))
        }
    }
}
