/*
 * Holds an account id, a display name and avatar URLs by size key; the constants name the 48 px
 * entry.
 */
package flipboard.jira.model

import unnamed.BaseModel

class User(
        val accountId: String,
        val displayName: String,
        val avatarUrls: Map<String, String> = emptyMap()
) : BaseModel() {
	companion object {
		const val AVATAR_SIZE_PX = 48
		const val AVATAR_URL_KEY_48x48 = "48x48"
	}
}
