/*
 * Holds setting groups and finds a group's settings by title key.
 */
package flipboard.model

import unnamed.BaseModel

class PushNotificationSettingInfo : BaseModel() {
    var groups: List<PushNotificationSettingGroup>? = null
        private set

    fun getSettingsForGroup(groupTitleKey: String): List<String>? {
        // The first matching group wins; the result is null if groups is null or none match.
        return groups?.find { it.titleKey == groupTitleKey }?.settings
    }
}
