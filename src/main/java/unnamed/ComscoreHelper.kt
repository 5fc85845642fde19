package unnamed

import com.comscore.Analytics
import com.comscore.ClientConfiguration

object ComscoreHelper {
    val LOGGER: Logger = Logger("ComscoreHelper")

    /**
     * Updates the user ID tracked to Comscore.
     */
    @JvmStatic
    fun updateUser(userSocialId: String, isLoggedIn: Boolean) {
        LOGGER.d { "User updated, userId: $userSocialId, isLoggedIn: $isLoggedIn" }
        // The configuration is looked up by the publisher id that FlipboardApplication registers.
        val clientConfiguration: ClientConfiguration = Analytics.getConfiguration().getPublisherConfiguration("YOUR_COMSCORE_PUBLISHER_ID")
        // Logged-out users get the "*null" placeholder instead of their id.
        clientConfiguration.setPersistentLabel("cs_fpid", if (isLoggedIn) userSocialId else "*null")
        clientConfiguration.setPersistentLabel("cs_fpit", if (isLoggedIn) "li" else "lo")
        // Sends the label changes without counting a visible view.
        Analytics.notifyHiddenEvent()
    }
}
