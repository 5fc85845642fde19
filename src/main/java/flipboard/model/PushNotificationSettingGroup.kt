/*
 * Holds a title key and its list of setting names, both with private setters, so outside code can
 * only read them; the companion holds two title keys.
 */
package flipboard.model

import unnamed.BaseModel

class PushNotificationSettingGroup : BaseModel() {
    var titleKey: String? = null
        private set
    var settings: List<String>? = null
        private set

    companion object {
        const val TITLE_KEY_SOCIAL = "PUSH_NOTIFICATION_SETTINGS_GROUP_TITLE_SOCIAL"
        const val TITLE_KEY_CONTENT = "PUSH_NOTIFICATION_SETTINGS_GROUP_TITLE_CONTENT"
    }
}
