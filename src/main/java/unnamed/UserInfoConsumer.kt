package unnamed

import flipboard.model.UserInfo
import flipboard.service.FlipboardManager

object AccountProfileConsumer :  Consumer2<Any>  {
    override fun accept(obj: Any) {
        // The item is cast to UserInfo; any other type throws ClassCastException.
        val userInfo = obj as UserInfo
        if (userInfo.success) {
            // The privacy flag is saved only on success; a failure is reported and the local user
            // is left as it was.
            FlipboardManager.instance.currentUser.privateProfile = userInfo.privateProfile
            FlipboardManager.instance.currentUser.saveState()
        } else {
            Logger.main.error("Error occurred during updateAccountProfile")
        }
    }
}
